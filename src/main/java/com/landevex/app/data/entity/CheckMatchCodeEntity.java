/*
 * Single flag that tells whether a submitted match code was valid.
 */
package com.landevex.app.data.entity;

public class CheckMatchCodeEntity {
//    {
//  "isValid":false //true:正确的匹配码，false：不正确的匹配码
//}

    public boolean isValid;
}
