/*
 * One page of MatchCodeEnitiy history entries, returned together with a hasMore flag and a context
 * string.
 */
package com.landevex.app.data.entity;

import java.util.List;

public class MatchCodeHistoryListEntity {
    public String context;
    public boolean hasMore;
    public List<MatchCodeEnitiy> list;

//            "napos.funnycar;4357b2;fab770",
//            "fskm.atrc;e8e0fd;85b076",
//            "lhdj.adne;7e3928;f9b588"
    //code;otherCode
}
