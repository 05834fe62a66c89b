/*
 * Extends the AQuery helper so that image loads and cached-image lookups accept paths relative to
 * the image server. Every image overload and both getCachedImage overrides pass the URL through
 * toFullUrl. That method leaves URLs containing http as they are and adds the server base and a
 * slash to the rest. ajax passes its URL through unchanged. The imagePrefixed methods call the
 * superclass directly, so an override never calls back into itself.
 */
package cn.pririrex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.callback.ImageOptions;

import cn.pririrex.www.entities.ApiUrls;

public class ImageServerAQuery extends AQuery {

  @Override
  public <T> AQuery ajax(String url, Class<T> type, AjaxCallback<T> cb) {
    // Unlike the image overrides, this adds no prefix, so the URL given must already be absolute.
    return ajaxPrefixed(url, type, cb);
  }

  @Override
  public AQuery image(String url) {
    return imagePrefixed(url);
  }

  @Override
  public AQuery image(String url, ImageOptions options) {
    return imagePrefixed(url, options);
  }

  @Override
  protected AQuery image(String url, ImageOptions options, String targetClassName) {
    return imagePrefixed(url, options, targetClassName);
  }

  @Override
  public AQuery image(String url, boolean memCache, boolean fileCache) {
    return imagePrefixed(url, memCache, fileCache);
  }

  @Override
  public AQuery image(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth) {
    return imagePrefixed(url, memCache, fileCache, animMove, targetWidth);
  }

  @Override
  public AQuery image(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, Bitmap preset, int fallback) {
    return imagePrefixed(url, memCache, fileCache, animMove, targetWidth, preset, fallback);
  }

  @Override
  public AQuery image(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, Bitmap preset, int fallback, float ratio) {
    return imagePrefixed(url, memCache, fileCache, animMove, targetWidth, preset, fallback, ratio);
  }

  @Override
  protected AQuery image(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, Bitmap preset, int fallback, float ratio, int round, String targetClassName) {
    return imagePrefixed(url, memCache, fileCache, animMove, targetWidth, preset, fallback, ratio, round, targetClassName);
  }

  /**
   * The bitmap callback is passed on as given; only the URL is resolved.
   */
  @Override
  public AQuery image(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, BitmapAjaxCallback cb) {
    return imagePrefixed(url, memCache, fileCache, animMove, targetWidth, cb);
  }


  public ImageServerAQuery(Activity act, View view) {
    super(act, view);
  }

  public ImageServerAQuery(Activity act) {
    super(act);
  }

  public ImageServerAQuery(View view) {
    super(view);
  }

  public ImageServerAQuery(Context context) {
    super(context);
  }

  /**
   * Gives callers a public route to the plain superclass ajax.
   */
  public <T> AQuery ajaxPrefixed(String url, Class<T> type, AjaxCallback<T> cb) {
    return super.ajax(url, type, cb);
  }

  /**
   * Each imagePrefixed overload mirrors one image signature and calls super.image, not this.image,
   * so it does not re-enter the override that called it.
   */
  protected AQuery imagePrefixed(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, Bitmap preset, int fallback, float ratio, int round, String targetClassName) {
    return super.image(toFullUrl(url), memCache, fileCache, animMove, targetWidth, preset, fallback, ratio, round, targetClassName);
  }

  // Relative paths are resolved against the image server
  private static String toFullUrl(String url) {
    // Searches for http anywhere in the string, so both http and https URLs pass through
    // unchanged. For example, avatar/1.png becomes IMAGE_SERVER followed by /avatar/1.png. A null
    // url throws at indexOf.
    return (-1 == url.indexOf("http") ? ApiUrls.IMAGE_SERVER + "/" + url : url);
  }

  protected AQuery imagePrefixed(String url, ImageOptions options, String targetClassName) {
    return super.image(toFullUrl(url), options, targetClassName);
  }

  public AQuery imagePrefixed(String url) {
    return super.image(toFullUrl(url));
  }

  public AQuery imagePrefixed(String url, boolean memCache, boolean fileCache) {
    return super.image(toFullUrl(url), memCache, fileCache);
  }

  public AQuery imagePrefixed(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth) {
    return super.image(toFullUrl(url), memCache, fileCache, animMove, targetWidth);
  }

  public AQuery imagePrefixed(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, Bitmap preset, int fallback) {
    return super.image(toFullUrl(url), memCache, fileCache, animMove, targetWidth, preset, fallback);
  }

  public AQuery imagePrefixed(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, Bitmap preset, int fallback, float ratio) {
    return super.image(toFullUrl(url), memCache, fileCache, animMove, targetWidth, preset, fallback, ratio);
  }

  public AQuery imagePrefixed(String url, boolean memCache, boolean fileCache, int animMove, int targetWidth, BitmapAjaxCallback cb) {
    return super.image(toFullUrl(url), memCache, fileCache, animMove, targetWidth, cb);
  }

  public AQuery imagePrefixed(String url, ImageOptions options) {
    return  super.image(toFullUrl(url), options);
  }

  /**
   * Lookups are resolved the same way as loads, so a relative path finds the bitmap stored under
   * its full URL.
   */
  @Override
  public Bitmap getCachedImage(String url) {
    return super.getCachedImage(toFullUrl(url));
  }

  @Override
  public Bitmap getCachedImage(String url, int targetWidth) {
    return super.getCachedImage(toFullUrl(url), targetWidth);
  }
}
