/*
 * Pairs two strings; the constructor stores its first argument in q and its second in a.
 */
package com.landevex.app.data.entity;

public class QaPairEntity {
    public String q;
    public String a;
    
    public QaPairEntity(String Q, String A){
        this.q = Q;
        this.a = A;
    }
}
