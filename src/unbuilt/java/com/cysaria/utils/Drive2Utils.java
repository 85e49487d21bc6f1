/*
 * Uploads local images through Drive2Api and produces their resulting ids, reusing entries that
 * already match. uploadImages builds one task per path with buildUploadTasks; each task either
 * re-emits a kept value or runs uploadImage, which scales the file with ImageUtils.loadScaledFile
 * before uploadFile sends it. Also strips leading slashes from URLs for the model classes.
 */
package com.cysaria.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto;
import com.cysaria.domain.api.retrofit.Drive2Api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class Drive2Utils {
  public static Observable<List<String>> uploadImages(
      Context context,
      boolean largeFile,
      Drive2Api drive2Api,
      String token,
      List<String> paths,
      List<String> existingPaths) {

    List<Observable<String>> uploadTasks =
        buildUploadTasks(context, largeFile, drive2Api, token, paths, existingPaths);

    // The task list is combined with a count-based value using Pair::new, and only each pair's
    // second element is kept.
    return Observable
        .b(
            Observable.a(1, uploadTasks.size()),
            Observable.a(Observable.a(uploadTasks)),
            Pair::new)
        .b(Schedulers.c())
        .a(Schedulers.c())
        .d(pair -> pair.second)
        .i();
  }

  @NonNull private static List<Observable<String>> buildUploadTasks(
      Context context, boolean largeFile,
      Drive2Api drive2Api,
      String token,
      List<String> paths,
      List<String> existingPaths) {

    List<Observable<String>> tasks = new ArrayList<>();
    if (paths == null || paths.isEmpty()) {
      return tasks;
    }
    // Reuse is positional and needs equal sizes: paths [A, B] with existing [A, C] reuse A and
    // upload B, while an existing list of any other length causes every path to be uploaded.
    boolean existingListValid = existingPaths != null && existingPaths.size() == paths.size();
    for (int i = 0; i < paths.size(); i++) {
      String path = paths.get(i);
      String existingPath = existingListValid ? existingPaths.get(i) : null;
      if (existingPath != null && existingPath.equals(path)) {
        tasks.add(Observable.a(existingPath));
      } else {
        tasks.add(uploadImage(context, largeFile, drive2Api, token, path));
      }
    }
    return tasks;
  }

  public static Observable<String> uploadImage(Context context, boolean largeFile, Drive2Api drive2Api, String token,
      String imagePath) {
    return ImageUtils.loadScaledFile(context, largeFile, imagePath)
        .h(file -> uploadFile(drive2Api, token, file))
        .f(Drive2Utils::handleError)
        .g();
  }

  private static Observable<String> uploadFile(Drive2Api drive2Api, String token, File file) {
    return drive2Api.uploadImage(file, token)
        .d(UploadedPhotoIdDto::getId);
  }

  /**
   * Logs the throwable and yields null in place of an id.
   */
  private static String handleError(Throwable throwable) {
    LogHelper.logStackTrace(throwable);
    return null;
  }

  public static String stripLeadingSlash(String s) {
    // Removes at most one slash ("//x" becomes "/x"); a null argument throws NullPointerException.
    return s.startsWith("/") ? s.substring(1, s.length()) : s;
  }
}
