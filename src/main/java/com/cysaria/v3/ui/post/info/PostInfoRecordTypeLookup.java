/*
 * Turns a map of record types keyed by Integer id into a single-argument function. Kind 0 answers
 * whether an id is present, and any other kind returns the mapped RecordType.
 */
package com.cysaria.v3.ui.post.info;

import kotlin.jvm.functions.Function1;

import com.cysaria.domain.api.dto.response.RecordType;

import java.util.LinkedHashMap;

public final class PostInfoRecordTypeLookup implements Function1<Object, Object> {
    // 0 = checks whether the id is known, otherwise = returns its record type
    public final int kind;
    public final LinkedHashMap recordTypes;

    public PostInfoRecordTypeLookup(LinkedHashMap linkedHashMap, int i) {
        this.kind = i;
        this.recordTypes = linkedHashMap;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        LinkedHashMap linkedHashMap = this.recordTypes;
        // The argument must be an Integer; any other type throws ClassCastException.
        Integer num = (Integer) obj;
        switch (i) {
            case 0:
                return Boolean.valueOf(linkedHashMap.containsKey(num));
            default:
                // An unknown id yields null rather than an error.
                return (RecordType) linkedHashMap.get(num);
        }
    }
}
