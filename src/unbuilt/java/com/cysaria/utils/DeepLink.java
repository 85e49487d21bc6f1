/*
 * Classifies an Android Uri by its first path segment into a type string and keeps a trailing
 * all-digit segment as its id. Both are fixed in the constructor, with "unknown" for unrecognised
 * or empty paths.
 */
package com.cysaria.utils;

import android.net.Uri;

import java.util.List;

public class DeepLink {
  private final String type;
  private final String url;
  private final String id;

  public DeepLink(Uri uri) {
    url = uri.toString();
    List<String> pathSegments = uri.getPathSegments();
    if (pathSegments.size() < 1) {
      type = "unknown";
      id = null;
      return;
    }
    switch (pathSegments.get(0)) {
      case "r":
        // Any "r" path of two or more segments ending in "logbook" becomes "logbook", e.g.
        // /r/5/logbook; /r/5 stays "r".
        if (pathSegments.size() > 1 && pathSegments.get(pathSegments.size() - 1).equals("logbook")) {
          type = "logbook";
        } else {
          type = "r";
        }
        break;
      case "l":
        type = "l";
        break;
      case "b":
        type = "b";
        break;
      case "users":
        type = "users";
        break;
      case "communities":
        // Exactly three segments, as in /communities/a/b, mean "blog"; any other count stays
        // "communities".
        type = pathSegments.size() == 3 ? "blog" : "communities";
        break;
      case "c":
        type = "c";
        break;
      case "my":
        if (pathSegments.size() > 1) {
          String pathSecondSegment = pathSegments.get(1);
          if ("feed".equals(pathSecondSegment)) {
            type = "feed";
          } else if ("messages".equals(pathSecondSegment)) {
            type = "messages";
          } else {
            type = "unknown";
          }
        } else {
          type = "unknown";
        }
        break;
      default:
        type = "unknown";
        break;
    }
    // Runs for every type, unknown included: /users/123 yields id "123", while /r/5/logbook or a
    // single segment like /users yields null.
    if (pathSegments.size() > 1 && pathSegments.get(pathSegments.size() - 1).matches("\\d*")) {
      id = pathSegments.get(pathSegments.size() - 1);
    } else {
      id = null;
    }
  }

  public String getType() {
    return type;
  }

  public String getId() {
    return id;
  }

  @Override public String toString() {
    return "DeepLink{" +
        "type='" + type + '\'' +
        ", url='" + url + '\'' +
        ", id='" + id + '\'' +
        '}';
  }
}
