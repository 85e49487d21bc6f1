package com.cysaria.v3.ui.post.info;

import androidx.work.impl.model.m_2;

/**
 * Holds one work request for the info step.
 */
public final class PostInfoWorkHolder {
    public final m_2 request;

    public PostInfoWorkHolder(m_2 m_22) {
        this.request = m_22;
    }
}
