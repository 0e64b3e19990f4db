/*
 * Wraps a list of UserSimpleInfoEntity items in its users field.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class UserSimpleInfoListEntity {
    public List<UserSimpleInfoEntity> users;
}
