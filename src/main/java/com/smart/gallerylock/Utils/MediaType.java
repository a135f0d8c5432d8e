/*
 * Names three kinds of media: video, photo and audio.
 */
package com.smart.gallerylock.Utils;

public enum MediaType {
    VIDEO,
    PHOTO,
    AUDIO
}
