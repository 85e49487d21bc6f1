package com.cysaria.publish.domain;

import data.PublishDataSource;

/**
 * Only holds the data source, so it can be passed on as one object.
 */
public final class PublishUseCaseHolder {
    public final PublishDataSource source;

    public PublishUseCaseHolder(PublishDataSource source) {
        this.source = source;
    }
}
