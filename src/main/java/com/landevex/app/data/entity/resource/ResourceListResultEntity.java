/*
 * A resource list together with one version number for the whole list.
 */
package com.landevex.app.data.entity.resource;

import java.util.List;

public class ResourceListResultEntity {

    public long version;
    public List<ResourceEntity> list;
}
