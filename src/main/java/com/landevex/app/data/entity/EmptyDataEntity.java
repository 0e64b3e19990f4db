/*
 * Type with no fields, for responses whose data holds nothing to read.
 */
package com.landevex.app.data.entity;

public class EmptyDataEntity {
}
