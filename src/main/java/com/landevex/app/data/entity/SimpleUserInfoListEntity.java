/*
 * Wraps a list of UserInfoEntity items in its list field.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class SimpleUserInfoListEntity {
    public List<UserInfoEntity> list;
}
