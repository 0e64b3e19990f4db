/*
 * Wraps a plain list of strings in its list field.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class StringListResultEntity {
    public List<String> list;
}
