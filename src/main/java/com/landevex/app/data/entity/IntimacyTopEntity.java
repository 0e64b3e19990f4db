/*
 * Three intimacy views of one pairing: the part paid by self, the part paid by the other user, and
 * the combined total.
 */
package com.landevex.app.data.entity;

public class IntimacyTopEntity {
    public IntimacyEntity selfPayIntimacyVO;
    public IntimacyEntity otherPayIntimacyVO;
    public IntimacyEntity totalIntimacyVO;
}
