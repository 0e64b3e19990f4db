/*
 * Keeps downloaded resource packages in step with the server and turns each package's config into
 * a typed resource object. updateResource() asks for resources newer than the stored version,
 * saves each entry as a database row, downloads and unzips every row needing an update, and stores
 * the server version only when the whole round succeeds. getResource parses config.json by
 * resource type and caches it; a missing row starts an update, and a missing folder or config also
 * resets versions, each returning null. updateResource(id, ...) fetches one resource with its
 * dependencies and reports one overall outcome. isUpdating, the round counters and the cache are
 * shared by these paths.
 */
package com.landevex.app.controller;

import android.os.FileUtils;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.landevex.app.LandevexApplication;
import com.landevex.app.common.util.FileUtil;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Resource;
import com.landevex.app.data.entity.resource.ResourceEntity;
import com.landevex.app.data.entity.resource.ResourceListResultEntity;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.data.repository.ResourceRepository;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.ResourceLogic;
import com.landevex.app.model.resource.BaseResource;
import com.landevex.app.model.resource.FontResource;
import com.landevex.app.model.resource.FrameAnimateResource;
import com.landevex.app.model.resource.ImageResource;
import com.landevex.app.model.resource.PosterResource;
import com.landevex.app.model.resource.TextResource;
import com.landevex.app.preference.PrefUtil;
import com.landevex.app.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.functions.Action1;
import rx.functions.Action2;

public class ResourceManager {

    private static final String LOG_TAG = "[ResourceManager]";

    /**
     * Lazily created singleton; getResource and the update paths call back through it.
     */
    private static ResourceManager instance;

    /**
     * Name of the file inside each unpacked resource folder that getResource parses.
     */
    private static final String configFileName = "config.json";

    /**
     * Version from the last resource list response; it becomes the local version only after every
     * download of that round succeeds.
     */
    private long resourceServerVersion;

    /**
     * Counters for one download round, reset by downloadResources and advanced under the class
     * lock by downloadSuccess and downloadFail.
     */
    private int updateTotalCount = 0;

    private int updateSuccessCount = 0;

    private int updateFailCount = 0;

    /**
     * Set while a list query or download round is in flight so repeated updateResource calls
     * return early; cleared on a query error, on an empty round, or when success plus failure
     * counts reach the total.
     */
    private boolean isUpdating = false;

    private ResourceLogic resourceLogic = new ResourceLogic(LandevexApplication.getContext());

    private ResourceRepository resourceRepository = RepositoryFactory.createResourceRepository();

    /**
     * Parsed configs keyed by resource id; an entry is dropped when its package is downloaded
     * again in a round, and all entries are dropped by cleanReasource.
     */
    private Map<Long, BaseResource> resourceCache = new HashMap<>();

    private ResourceManager() {

    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }

        return instance;
    }

    /**
     * Forgets all local state: the version returns to 0 so the next list query starts from
     * scratch, every database row is deleted and the cache emptied; files on disk are not touched
     * here.
     */
    public void cleanReasource() {
        PrefUtil.setLong("local_resource_version", 0L);
        List<Resource> list = resourceRepository.loadAll();
        for (Resource resource : list) {
            resource.delete();
        }
        resourceCache.clear();
    }

    /**
     * Marks one row as not downloaded: both the global version and the row's local version become
     * 0 before the row is written, so the following list query starts from version 0.
     */
    public void cleanReasourceVersion(Resource resource) {
        PrefUtil.setLong("local_resource_version", 0L);
        resource.setLocalVersion(0L);
        resourceRepository.insertOrUpdate(resource);
    }

    /**
     * Handles resource files vanishing while the stored version says something was downloaded:
     * with a version above 0 and no base folder, the database and cache are reset and the data
     * resource directory removed.
     */
    public void deleteOldResource() {
        File resorceBaseDir = new File(Storage.getResourceBasePath());
        long localResVerion = getLocalVersion();
        if (localResVerion > 0 && !resorceBaseDir.exists()) {
            Logger.d2(LOG_TAG, "deleteOldResource");
            cleanReasource();
            FileUtil.removeDir(new File(Storage.DIRECTORY_DATA_RESOURCE));
        }
    }

    /**
     * Each typed getter delegates to getResource and returns null both when that is null and when
     * the parsed config has another class, e.g. a type-2 row asked for here yields null.
     */
    @Nullable
    public ImageResource getImageResource(Long resourceId) {
        BaseResource resource = getResource(resourceId);
        if (resource != null && resource instanceof ImageResource) {
            return (ImageResource) resource;
        }
        return null;
    }

    @Nullable
    public TextResource getTextResource(Long resourceId) {
        BaseResource resource = getResource(resourceId);
        if (resource != null && resource instanceof TextResource) {
            return (TextResource) resource;
        }
        return null;
    }

    @Nullable
    public FrameAnimateResource getFrameAnimateResource(Long resourceId) {
        BaseResource resource = getResource(resourceId);
        if (resource != null && resource instanceof FrameAnimateResource) {
            return (FrameAnimateResource) resource;
        }
        return null;
    }

    @Nullable
    public PosterResource getPosterResource(Long resourceId) {
        BaseResource resource = getResource(resourceId);
        if (resource != null && resource instanceof PosterResource) {
            return (PosterResource) resource;
        }
        return null;
    }

    @Nullable
    public FontResource getFontResource(Long resourceId) {
        BaseResource resource = getResource(resourceId);
        if (resource != null && resource instanceof FontResource) {
            return (FontResource) resource;
        }
        return null;
    }

    /**
     * Returns the parsed config for an id, from the cache when present, otherwise by reading the
     * package's config.json; any missing piece yields null and starts updateResource, so a later
     * call may succeed.
     */
    @Nullable
    public BaseResource getResource(Long resourceId) {
        if (resourceCache.containsKey(resourceId)) {
            return resourceCache.get(resourceId);
        }
        // No database row: the list may be stale, so a full update is requested; there is no row
        // to reset.
        Resource resource = resourceRepository.get(resourceId);
        if (resource == null) {
            ResourceManager.getInstance().updateResource();
            return null;
        }

        // A null path or a missing config.json means the package is not usable on disk, so the
        // versions are zeroed before the update starts.
        String resourcePath = Storage.getResourcePath(resourceId);
        if (resourcePath == null) {
            ResourceManager.getInstance().cleanReasourceVersion(resource);
            ResourceManager.getInstance().updateResource();
            return null;
        }
        String configFilePath = resourcePath + File.separator + configFileName;
        File configFile = new File(configFilePath);
        if (!configFile.exists()) {
            ResourceManager.getInstance().cleanReasourceVersion(resource);
            ResourceManager.getInstance().updateResource();
            return null;
        }

        String fileContent = null;
        BaseResource baseResource;
        try {
            fileContent = FileUtils.readTextFile(configFile, 0, null);
            // the resource type selects the config class to parse into
            switch (resource.getType()) {
                case 1:
                    baseResource = JSON.parseObject(fileContent, ImageResource.class);
                    break;
                case 2:
                    baseResource = JSON.parseObject(fileContent, TextResource.class);
                    break;
                case 3:
                    baseResource = JSON.parseObject(fileContent, FrameAnimateResource.class);
                    break;
                case 4:
                    baseResource = JSON.parseObject(fileContent, PosterResource.class);
                    break;
                case 5:
                    baseResource = JSON.parseObject(fileContent, FontResource.class);
                    break;
                // Unknown types still parse, as BaseResource, so getResource returns them but
                // every typed getter rejects them.
                default:
                    baseResource = JSON.parseObject(fileContent, BaseResource.class);
                    break;
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "read config file error", e);
            ResourceManager.getInstance().cleanReasourceVersion(resource);
            ResourceManager.getInstance().updateResource();
            return null;
        }

        // The database row is passed to copyProperty with the parsed object before caching, and
        // the key is read from the parsed object afterwards; a null parse result is not cached, so
        // the next call reads the file again.
        if (baseResource != null) {
            ObjectCopyUtil.copyProperty(resource, baseResource);
            resourceCache.put(baseResource.id, baseResource);
        }
        return baseResource;
    }

    /**
     * Version of the last fully successful update round, 0 when none has been stored.
     */
    public long getLocalVersion() {
        return PrefUtil.getLong("local_resource_version", 0L);
    }

    /**
     * Only raises the stored version; a smaller or equal value, e.g. 5 when 7 is stored, is
     * ignored.
     */
    private void updateLocalVersion(long version) {
        if (version > getLocalVersion()) {
            PrefUtil.setLong("local_resource_version", version);
        }
    }

    /**
     * Makes one resource and every resource it depends on available locally, then calls onSuccess
     * with the requested resource or onFail with a message; entries already at their version count
     * as successes without downloading.
     */
    public void updateResource(long resourceId, final Action1<Resource> onSuccess, final Action2<Resource, String> onFail) {
        final Resource resource = resourceRepository.get(resourceId);
        // An unknown id fails at once but also requests a full update so the row may exist next
        // time.
        if (resource == null) {
            ResourceManager.getInstance().updateResource();
            onFail.call(resource, "资源下载失败，请稍后重试");
            return;
        }

        final List<Resource> resultList = new ArrayList<>();
        final List<Resource> successList = new ArrayList<>();
        final List<Resource> failList = new ArrayList<>();

        // The list starts with the requested resource, followed depth-first by its dependencies,
        // so resultList.get(0) in updateResourceState is the requested one.
        getResourceAndRelatedResource(resourceId, resultList);
        // A null entry means a listed dependency has no database row; nothing is downloaded in
        // that case.
        if (resultList.contains(null)) {
            ResourceManager.getInstance().updateResource();
            onFail.call(resource, "资源下载失败，请稍后重试");
            return;
        }

        for (final Resource res : resultList) {
            // Each entry reports its outcome either here or from a download callback;
            // updateResourceState compares its lists' sizes with resultList to detect the last
            // report.
            if (res.localVersion == res.version) {
                updateResourceState(res, true, resultList, successList, failList, onSuccess, onFail);
            } else {
                downloadResource(res, new Action1<Resource>() {
                    @Override
                    public void call(Resource res) {
                        updateResourceState(res, true, resultList, successList, failList, onSuccess, onFail);
                    }
                }, new Action2<Resource, String>() {
                    @Override
                    public void call(Resource res, String s) {
                        updateResourceState(res, false, resultList, successList, failList, onSuccess, onFail);
                    }
                });
            }
        }
    }

    // Records one result; reports success once all resources succeeded, failure once all have finished
    private synchronized void updateResourceState(Resource resource, boolean success, List<Resource> resultList,
                                                  List<Resource> successList, List<Resource> failList, Action1<Resource> onSuccess, Action2<Resource, String> onFail) {
        if (success) {
            successList.add(resource);
        } else {
            failList.add(resource);
        }

        // A resource without dependencies is complete on its own, so its local version is
        // committed at once even if others fail; one with dependencies waits for the whole set.
        if (success && StringUtils.isEmpty(resource.getDependResIds()) && resource.localVersion != resource.version) {
            resource.localVersion = resource.version;
            resource.update();
        }

        // All entries succeeded, e.g. 3 of 3: every entry's local version is brought up to its
        // version and the requested resource is reported.
        if (resultList.size() == successList.size()) {
            for (Resource r : resultList) {
                if (r.localVersion != r.version) {
                    r.localVersion = r.version;
                    r.update();
                }
            }
            onSuccess.call(resultList.get(0));
        } else if (resultList.size() == (successList.size() + failList.size())) {
            onFail.call(resultList.get(0), "资源部分下载失败 fail size=" + failList.size());
        }
    }

    /**
     * Appends the row for the id, then recursively the rows listed in its dependResIds; a missing
     * row is appended as null and ends that branch, and an id reached twice is appended twice.
     */
    private void getResourceAndRelatedResource(long resourceId, List<Resource> result) {
        Resource resource = resourceRepository.get(resourceId);
        result.add(resource);
        if (resource == null || StringUtils.isEmpty(resource.getDependResIds())) {
            return;
        } else {
            for (Long temp : StringUtils.stringToLongList(resource.getDependResIds())) {
                getResourceAndRelatedResource(temp, result);
            }
        }
    }

    /**
     * Runs one sync round: query the server for resources newer than the local version, save them,
     * then download every row needing an update.
     */
    public void updateResource() {
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        // Runs before the query so that a wiped resource folder resets the version that is sent.
        deleteOldResource();
        resourceLogic.queryResourceList(getLocalVersion(), new LogicCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // On a query error only the flag is cleared; nothing is saved and the version
                // stays, so a later call retries.
                isUpdating = false;
            }

            @Override
            public void onFinish(Object result) {
                onResourceListLoaded((ResourceListResultEntity) result);
            }

            public void onResourceListLoaded(ResourceListResultEntity entity) {
                // Kept for downloadSuccess, which stores it once the whole round has succeeded.
                resourceServerVersion = entity.version;
                if (entity.list != null) {
                    for (ResourceEntity resourceEntity : entity.list) {
                        saveResourceToDb(resourceEntity);
                    }
                }
                // Downloads start even when the response list is null, since downloadResources
                // reads its rows from the repository rather than from the response.
                downloadResources();
            }
        });
    }

    private void downloadSuccess(Resource resource) {
        // Dropping the cache entry makes the next getResource parse the newly unpacked config.
        resourceCache.remove(resource.getId());
        synchronized (ResourceManager.class) {
            updateSuccessCount++;
            // The round ends by counts, e.g. total 4 with 3 successes and 1 failure ends it
            // without advancing the version, so the next round queries from the old version again.
            if (updateTotalCount == (updateSuccessCount + updateFailCount)) {
                isUpdating = false;
            }
            if (updateTotalCount == updateSuccessCount) {
                updateLocalVersion(resourceServerVersion);
            }
            Logger.d(LOG_TAG, "download success t=" + updateTotalCount + ", s=" + updateSuccessCount + ", f=" + updateFailCount);
        }
    }

    private void downloadFail() {
        synchronized (ResourceManager.class) {
            updateFailCount++;
            if (updateTotalCount == (updateSuccessCount + updateFailCount)) {
                isUpdating = false;
            }
            Logger.d(LOG_TAG, "download fail t=" + updateTotalCount + ", s=" + updateSuccessCount + ", f=" + updateFailCount);
        }
    }

    /**
     * Starts a download for every row the repository reports as needing an update, counting each
     * outcome through downloadSuccess or downloadFail.
     */
    private void downloadResources() {
        List<Resource> resultList = resourceRepository.loadAllNeedUpdate();
        // Counters are reset here so they describe the round being started.
        updateTotalCount = resultList.size();
        updateSuccessCount = 0;
        updateFailCount = 0;

        // With nothing to download no callback would clear the flag, so it is cleared here and the
        // server version is not stored.
        if (updateTotalCount == 0) {
            isUpdating = false;
            return;
        }
        for (Resource resource : resultList) {
            try {
                downloadResource(resource, new Action1<Resource>() {
                    @Override
                    public void call(Resource resource) {
                        downloadSuccess(resource);
                    }
                }, new Action2<Resource, String>() {
                    @Override
                    public void call(Resource resource, String s) {
                        downloadFail();
                    }
                });
            } catch (Exception ex) {
                // A synchronous exception from downloadResource counts as a failure so the round
                // can still reach its total.
                downloadFail();
                Logger.e(LOG_TAG, ex);
            }
        }
    }

    /**
     * Downloads the resource's zip as <id>.zip in the zip folder, checks and unpacks it into the
     * resource's folder, then saves the row with its local version set to its version; each path
     * ends in onSuccess or onFail.
     */
    private void downloadResource(Resource resource, final Action1<Resource> onSuccess, final Action2<Resource, String> onFail) {
        String resourceZipPath = Storage.getResourceZipPath();
        final String resourcePath = Storage.getResourcePath(resource.getId());
        if (resourceZipPath == null) {
            onFail.call(resource, resourcePath + "not exist");
            return;
        }

        Logger.d(LOG_TAG, "start download resource=" + resource.getResourceUrl());
        String zipFilePath = resourceZipPath + File.separator + resource.getId() + ".zip";
        File zipFile = new File(zipFilePath);
        // A leftover zip from an earlier attempt is deleted first; if deletion fails this is only
        // logged and the download goes ahead.
        if (zipFile.exists() && !zipFile.delete()) {
            Logger.d(LOG_TAG, "delete old resource error path=" + zipFilePath);
        }
        final Resource finalResource = resource;
        Storage.downLoad(resource.getResourceUrl(), resourceZipPath, resource.getId() + ".zip", new Action1<File>() {
            @Override
            public void call(File file) {
                try {
                    Logger.d(LOG_TAG, "download success");

                    // Entry paths are checked before the folder is emptied, so a rejected zip
                    // leaves the previous files in place.
                    checkZipEntries(file, resourcePath);
                    File resourceDir = new File(resourcePath);
                    // Only the folder's direct children are deleted before unpacking.
                    if (resourceDir.exists() && resourceDir.isDirectory()) {
                        for (File f : resourceDir.listFiles()) {
                            f.delete();
                        }
                    }
                    ZipUtils.UnZipFolder(file.getPath(), resourcePath);
                    // The local version is set only after unpacking succeeds, so a failed unzip
                    // keeps the row's old local version.
                    finalResource.localVersion = finalResource.getVersion();
                    resourceRepository.insertOrReplace(finalResource);

                    Logger.d(LOG_TAG, "unzip success");
                    onSuccess.call(finalResource);
                } catch (Exception ex) {
                    Logger.e(LOG_TAG, "unzip fail", ex);
                    onFail.call(finalResource, ex.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(LOG_TAG, "download fail", throwable);
                onFail.call(finalResource, throwable.getMessage());
            }
        });
    }

    /**
     * Rejects a zip whose entries would resolve outside targetPath: each entry name is resolved
     * canonically against it and must equal the base or lie under it. With base /res/12, entry
     * ../13/a.png resolves to /res/13/a.png and throws; appending the separator also stops
     * /res/123 passing a plain prefix test on /res/12.
     */
    private static void checkZipEntries(File zip, String targetPath) throws IOException {
        String base = new File(targetPath).getCanonicalPath();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String path = new File(targetPath, entry.getName()).getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("invalid zip entry: " + entry.getName());
                }
            }
        } finally {
            // Closed in finally so a rejected entry does not leave the file open.
            in.close();
        }
    }

    /**
     * Stores one server entry as a database row unless a row with the same version already exists,
     * in which case that row is left unchanged.
     */
    private void saveResourceToDb(ResourceEntity entity) {
        Resource resource = resourceRepository.get(entity.id);
        if (resource != null && resource.getVersion() == entity.version) {
            return;
        }
        if (resource == null) {
            resource = new Resource();
        }

        ObjectCopyUtil.copyProperty(entity, resource);
        // Dependency ids arrive as a list and are stored joined into the string that
        // getResourceAndRelatedResource splits again; a null or empty list leaves the field as it
        // stood after the copy.
        if (entity.dependResIdArr != null && !entity.dependResIdArr.isEmpty()) {
            resource.dependResIds = StringUtils.listToString(entity.dependResIdArr);
        }
        resourceRepository.insertOrReplace(resource);
    }

}
