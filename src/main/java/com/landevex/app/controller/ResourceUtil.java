/*
 * Turns resource objects and user item lists into file paths and color strings. Paths are the
 * resource's folder from Storage.getResourcePath plus a file name from the parsed config; the
 * item-list helpers pick the item of one type with MpUtil, load its linked resource through
 * ResourceManager and convert it, returning null whenever a step yields nothing.
 */
package com.landevex.app.controller;

import android.support.annotation.Nullable;

import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.mp.MpItemEntity;
import com.landevex.app.model.resource.FrameAnimateResource;
import com.landevex.app.model.resource.ImageResource;
import com.landevex.app.model.resource.PosterResource;
import com.landevex.app.model.resource.TextResource;
import com.landevex.app.model.resource.poster.PosterImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResourceUtil {

    /**
     * Returns null when the resource or its file name is missing; the three getImagePath overloads
     * differ only in which field names the file.
     */
    @Nullable
    public static String getImagePath(ImageResource resource) {
        if (resource == null || StringUtils.isEmpty(resource.imageName)) {
            return null;
        }
        return Storage.getResourcePath(resource.id) + File.separator + resource.imageName;
    }

    @Nullable
    public static String getImagePath(PosterResource resource) {
        if (resource == null || StringUtils.isEmpty(resource.imageBg)) {
            return null;
        }
        return Storage.getResourcePath(resource.id) + File.separator + resource.imageBg;
    }

    @Nullable
    public static String getImagePath(long resourceId, PosterImage posterImage) {
        if (posterImage == null || StringUtils.isEmpty(posterImage.defaultPic)) {
            return null;
        }
        return Storage.getResourcePath(resourceId) + File.separator + posterImage.defaultPic;
    }

    /**
     * Returns null for a missing resource or empty color, otherwise the color as converted by
     * StringUtils.toColorHex.
     */
    @Nullable
    public static String getColorHex(TextResource resource) {
        if (resource == null || StringUtils.isEmpty(resource.color)) {
            return null;
        }
        return StringUtils.toColorHex(resource.color);
    }

    /**
     * Never returns null. A list already on the resource is returned as is; otherwise frameCount
     * names the frames, e.g. frameCount 3 gives 0.png, 1.png and 2.png in the resource folder, and
     * a non-empty result is stored on the resource for later calls.
     */
    public static List<String> getFrameAnimateImagePathList(FrameAnimateResource resource) {
        List<String> stringList = new ArrayList<>();
        if (resource == null) {
            return stringList;
        }
        if (resource.imagePaths != null && resource.imagePaths.size() > 0) {
            return resource.imagePaths;
        }
        for (int i = 0; i < resource.frameCount; i++) {
            stringList.add(Storage.getResourcePath(resource.id) + File.separator + i + ".png");
        }
        if (stringList.size() > 0) {
            resource.imagePaths = stringList;
        }
        return stringList;
    }

    @Nullable
    public static String getColorHexForPubScreenText(List<MpItemEntity> mpItemEntityList) {
        // When getResource has nothing yet it returns null and starts an update, so this result
        // can become non-null on a later call.
        MpItemEntity pubScreenTextColorMpItem = MpUtil.getInUseMpItem(mpItemEntityList, MpUtil.MP_ITEM_TYPE_PUB_SCREEN_TEXT_COLOR);
        if (pubScreenTextColorMpItem != null) {
            TextResource textResource = ResourceManager.getInstance().getTextResource(pubScreenTextColorMpItem.relatedResourceId);
            return ResourceUtil.getColorHex(textResource);
        }
        return null;
    }

    @Nullable
    public static String getImagePathForLevel(List<MpItemEntity> mpItemEntityList) {
        MpItemEntity levelMpItem = MpUtil.getInUseMpItem(mpItemEntityList, MpUtil.MP_ITEM_TYPE_LEVEL_TAG);
        if (levelMpItem != null) {
            ImageResource levelImage = ResourceManager.getInstance().getImageResource(levelMpItem.relatedResourceId);
            return ResourceUtil.getImagePath(levelImage);
        }
        return null;
    }

    @Nullable
    public static String getImagePathForTag(List<MpItemEntity> mpItemEntityList) {
        MpItemEntity tagMpItem = MpUtil.getInUseMpItem(mpItemEntityList, "tag");
        if (tagMpItem != null) {
            ImageResource tagImage = ResourceManager.getInstance().getImageResource(tagMpItem.relatedResourceId);
            return ResourceUtil.getImagePath(tagImage);
        }
        return null;
    }

}
