/*
 * Routes one value to one of seven static PublishLogicImpl handlers, picked by the mode fixed at
 * construction. The instance keeps no state beyond the mode and its PublishLogicImpl. Modes 0 to 2
 * all take a SnapModel, so choosing the mode decides whether the same snap is uploaded, prepared
 * or published.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.domain.api.dto.response.SnapAlbumDto;
import com.cysaria.domain.api.dto.response.SnapDto;
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto;
import com.cysaria.v3.model.SnapModel;

import kotlin.jvm.functions.Function1;

public final class PublishResultFunction implements Function1 {
    // selects which PublishLogicImpl callback is invoked
    public final int mode;
    public final PublishLogicImpl publishLogic;

    public PublishResultFunction(PublishLogicImpl publishLogic, int mode) {
        this.mode = mode;
        this.publishLogic = publishLogic;
    }

    @Override
    public final Object invoke(Object obj) {
        // Modes 3 to 5 expect a SnapDto, a Throwable and a SnapAlbumDto in turn. Every value from
        // 6 up, and any negative value, treats the argument as an UploadedPhotoIdDto.
        switch (this.mode) {
            case 0:
                return PublishLogicImpl.uploadSnap(this.publishLogic, (SnapModel) obj);
            case 1:
                return PublishLogicImpl.prepareSnap(this.publishLogic, (SnapModel) obj);
            case 2:
                return PublishLogicImpl.publishSnap(this.publishLogic, (SnapModel) obj);
            case 3:
                return PublishLogicImpl.handleSnap(this.publishLogic, (SnapDto) obj);
            case 4:
                return PublishLogicImpl.handleError(this.publishLogic, (Throwable) obj);
            case 5:
                return PublishLogicImpl.handleSnapAlbum(this.publishLogic, (SnapAlbumDto) obj);
            default:
                return PublishLogicImpl.handleUploadedPhoto(this.publishLogic, (UploadedPhotoIdDto) obj);
        }
    }
}
