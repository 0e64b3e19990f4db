/*
 * Wraps a list of gift catalogue items.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class GiftListResultEntity {
    public List<GiftEntity> list;
}
