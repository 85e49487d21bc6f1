/*
 * One call returns an RxJava Observable of the placeholder list, read from a fixed asset path that
 * takes no parameters.
 */
package com.cysaria.domain.api.retrofit;

import com.cysaria.domain.api.dto.response.BaseResponseJson;
import com.cysaria.domain.api.dto.response.PreloadersDto;

import mf.f_2;

import rx.Observable;

/**
 * Публичные запросы.
 * Например, получение списка плейсхолдеров.
 */
public interface PublicService {

    @f_2("assets/placeholders/android/all.json")
    Observable<BaseResponseJson<PreloadersDto>> getPreloaders();
}
