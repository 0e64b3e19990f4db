/*
 * Stand-in for the quick-adapter helper's com.recycler.adapter.quick.helper.entity.MultiItemEntity
 * (the library is not served by any registry): an item that names its own view type.
 */
package com.recycler.adapter.quick.helper.entity;

public interface MultiItemEntity {
    int getItemType();
}
