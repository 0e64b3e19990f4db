/*
 * Downloadable resource: id, name, type, version, URL, ids of resources it depends on, and an
 * auto-download flag.
 */
package com.landevex.app.data.entity.resource;

import java.util.List;

public class ResourceEntity {

    public long id;
    public String name;
    public int type;
    public long version;
    public String resourceUrl;
    public List<Long> dependResIdArr;
    public boolean autoDownload;

}
