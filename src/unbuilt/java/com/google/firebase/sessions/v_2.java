/*
 * Bundles several unrelated single-method callbacks into one class, where the kind given to the
 * constructor picks the branch that each interface method takes. The JSON parser builds native
 * binary image, native file, rollout assignment and native thread records, and rejects objects
 * that lack required fields. The instance factory hands out dependencies and executors, and the
 * object constructor makes empty collections. The object function either lists transport contexts
 * that have stored events or tests a cursor for rows, and the job callback forwards to a
 * scheduler. The only state is the final kind, so one instance can be reused across calls.
 */
package com.google.firebase.sessions;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import com.google.crypto.tink.shaded.protobuf.M_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import component.InstanceFactory;
import component.LazyValue;
import container.DependencyContainer;
import deferred.DeferredValue;
import deferred.ValueEventHandler;
import encoding.PriorityMapping;
import failures.FailureCallback;
import functions.ObjectFunction;
import j$.util.concurrent.ConcurrentHashMap;
import jobs.JobCallback;
import jobs.JobInfo;
import jobs.JobScheduler;
import json.JsonObjectParser;
import json.ListElementAdapter;
import json.ListJsonReader;
import model.NativeBinaryImage;
import model.NativeFile;
import model.NativeThread;
import model.RolloutAssignmentBuilder;
import model.RolloutVariant;
import runtime.TransportEventBuilderFactory;
import tasks.ErrorCallback;
import transport.TransportContextBuilder;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Shared implementation of several small callbacks; {@code kind} selects which behaviour each method performs.
 */
public final class v_2 implements InstanceFactory, ObjectConstructor, ValueEventHandler, ErrorCallback, FailureCallback, JobCallback, ObjectFunction, JsonObjectParser {
    /**
     * Set once in the constructor. Each switch treats any value it does not list as its default
     * branch, so an unexpected kind quietly takes that branch instead of failing.
     */
    public final int kind;

    public v_2(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing for any kind, so events passed here are dropped.
     */
    @Override
    public void onEvent(DeferredValue deferredValue) {
    }

    /**
     * Also a no-op for any kind; the exception is discarded without being logged.
     */
    @Override
    public void onFailure(Exception exception) {
    }

    /**
     * Logs whatever the kind, passing the exception as the throwable so its stack trace is
     * printed.
     */
    @Override
    public void onError(Exception exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
    }

    /**
     * Expects the reader to sit at the start of an object and consumes exactly that object,
     * including its closing brace. Kinds 26, 27 and 28 each pick a record type, and every other
     * kind parses a native thread.
     */
    @Override
    public Object readFromJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 26: {
                jsonReader.beginObject();
                String arch = null;
                String libraryName = null;
                String buildId = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    // Dereferences the name, so a null name fails with NullPointerException before
                    // the string switch.
                    nextName.getClass();
                    // A key seen twice keeps its last value. Unknown keys are skipped, so extra
                    // fields do not break parsing.
                    switch (nextName) {
                        case "libraryName":
                            libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            break;
                        case "arch":
                            arch = jsonReader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            break;
                        case "buildId":
                            buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // All three fields are required, and none of them has a default.
                if (arch != null && libraryName != null && buildId != null) {
                    return new NativeBinaryImage(arch, libraryName, buildId);
                }
                // Collects the missing names in a fixed order. For an object holding only
                // libraryName, the builder ends as " arch buildId" and is passed with the prefix
                // text to M_2.h.
                StringBuilder sb = new StringBuilder();
                if (arch == null) {
                    sb.append(" arch");
                }
                if (libraryName == null) {
                    sb.append(" libraryName");
                }
                if (buildId == null) {
                    sb.append(" buildId");
                }
                throw new IllegalStateException(M_2.h(sb, "Missing required properties:"));
            }
            case 27: {
                jsonReader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            // A malformed Base64 string makes decode throw
                            // IllegalArgumentException, which aborts the parse. This uses flag 2,
                            // while apply decodes extras with 0.
                            contents = Base64.decode(jsonReader.nextString(), 2);
                            if (contents == null) {
                                throw new NullPointerException("Null contents");
                            }
                        }
                    } else {
                        String nextString = jsonReader.nextString();
                        if (nextString == null) {
                            throw new NullPointerException("Null filename");
                        }
                        filename = nextString;
                    }
                }
                jsonReader.endObject();
                if (filename != null && contents != null) {
                    // The constructor takes contents before filename, the reverse of the order in
                    // which the keys are checked above.
                    return new NativeFile(contents, filename);
                }
                StringBuilder sb = new StringBuilder();
                if (filename == null) {
                    sb.append(" filename");
                }
                if (contents == null) {
                    sb.append(" contents");
                }
                throw new IllegalStateException(M_2.h(sb, "Missing required properties:"));
            }
            case 28: {
                // Fields are written into the builder as they arrive, and completeness is left to
                // build() instead of a local check.
                RolloutAssignmentBuilder assignmentBuilder = new RolloutAssignmentBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    switch (nextName) {
                        case "parameterKey": {
                            String parameterKey = jsonReader.nextString();
                            if (parameterKey == null) {
                                throw new NullPointerException("Null parameterKey");
                            }
                            assignmentBuilder.parameterKey = parameterKey;
                            break;
                        }
                        case "templateVersion":
                            assignmentBuilder.templateVersion = jsonReader.nextLong();
                            // Bit 1 of setFlags records that templateVersion was read, since 0 is
                            // a valid version and cannot mark absence.
                            assignmentBuilder.setFlags |= 1;
                            break;
                        case "rolloutVariant": {
                            // The variant is a nested object parsed inline with its own required
                            // rolloutId and variantId. If one is missing, this throws even when
                            // the outer object is otherwise complete.
                            jsonReader.beginObject();
                            String rolloutId = null;
                            String variantId = null;
                            while (jsonReader.hasNext()) {
                                String variantField = jsonReader.nextName();
                                variantField.getClass();
                                if (variantField.equals("rolloutId")) {
                                    rolloutId = jsonReader.nextString();
                                    if (rolloutId == null) {
                                        throw new NullPointerException("Null rolloutId");
                                    }
                                } else if (!variantField.equals("variantId")) {
                                    jsonReader.skipValue();
                                } else {
                                    variantId = jsonReader.nextString();
                                    if (variantId == null) {
                                        throw new NullPointerException("Null variantId");
                                    }
                                }
                            }
                            jsonReader.endObject();
                            if (rolloutId == null || variantId == null) {
                                StringBuilder sb = new StringBuilder();
                                if (rolloutId == null) {
                                    sb.append(" rolloutId");
                                }
                                if (variantId == null) {
                                    sb.append(" variantId");
                                }
                                throw new IllegalStateException(M_2.h(sb, "Missing required properties:"));
                            }
                            assignmentBuilder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                            break;
                        }
                        case "parameterValue": {
                            String parameterValue = jsonReader.nextString();
                            if (parameterValue == null) {
                                throw new NullPointerException("Null parameterValue");
                            }
                            assignmentBuilder.parameterValue = parameterValue;
                            break;
                        }
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return assignmentBuilder.build();
            }
            default: {
                jsonReader.beginObject();
                // Because importance is a primitive, bit 1 of flags marks whether it was present.
                // For {"name":"main","frames":[]}, flags stays 0 and the exception names only
                // importance.
                byte flags = 0;
                String name = null;
                List list = null;
                int importance = 0;
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    nextName.getClass();
                    switch (nextName) {
                        case "importance":
                            importance = jsonReader.nextInt();
                            flags |= 1;
                            break;
                        case "frames":
                            ListElementAdapter listElementAdapter = new ListElementAdapter(1);
                            // Frames are read as a list through ListJsonReader with an adapter
                            // built with argument 1, which decides the element type.
                            List frames = ListJsonReader.readList(jsonReader, listElementAdapter);
                            if (frames == null) {
                                throw new NullPointerException("Null frames");
                            }
                            list = frames;
                            break;
                        case "name":
                            String nextString = jsonReader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null name");
                            }
                            name = nextString;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Comparing flags with 1 works because bit 1 is the only bit ever set.
                if (flags == 1 && name != null && list != null) {
                    return new NativeThread(name, importance, list);
                }
                StringBuilder sb = new StringBuilder();
                if (name == null) {
                    sb.append(" name");
                }
                if ((flags & 1) == 0) {
                    sb.append(" importance");
                }
                if (list == null) {
                    sb.append(" frames");
                }
                throw new IllegalStateException(M_2.h(sb, "Missing required properties:"));
            }
        }
    }

    @Override
    public Object create(DependencyContainer container) {
        switch (this.kind) {
            case 0:
                return FirebaseSessionsRegistrar.b(container);
            case 1:
                return FirebaseSessionsRegistrar.a(container);
            case 12:
                return ExecutorsRegistrar.a.get();
            case 13:
                return ExecutorsRegistrar.c.get();
            case 14:
                return ExecutorsRegistrar.b.get();
            default: {
                // Every other kind returns the UI executor singleton without consulting the
                // container.
                LazyValue lazyExecutor = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
            }
        }
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 2:
                return new LinkedHashMap();
            case 3:
                return new TreeMap();
            case 4:
                return new ConcurrentHashMap();
            case 5:
                return new ConcurrentSkipListMap();
            case 6:
                return new ArrayList();
            case 7:
                return new LinkedHashSet();
            case 8:
                return new TreeSet();
            case 9:
                return new ArrayDeque();
            default:
                // Any unlisted kind falls back to LinkedTreeMap.
                return new LinkedTreeMap();
        }
    }

    @Override
    public Object apply(Object obj) {
        if (this.kind != 24) {
            return ((Cursor) obj).getCount() > 0;
        }
        // The join keeps only contexts referenced by at least one event, and distinct collapses
        // the repeats that a context with several events would produce. Although _id is selected,
        // reading starts at column 1.
        Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            while (rawQuery.moveToNext()) {
                TransportContextBuilder builder = TransportEventBuilderFactory.newBuilder();
                builder.setBackendName(rawQuery.getString(1));
                // Columns 1 to 3 map to backend_name, priority and extras in select order, so
                // changing the select list means changing these indexes.
                builder.priority = PriorityMapping.fromValue(rawQuery.getInt(2));
                String string = rawQuery.getString(3);
                // A null extras column stays null instead of becoming an empty array.
                builder.extras = string == null ? null : Base64.decode(string, 0);
                arrayList.add(builder.build());
            }
            return arrayList;
        } finally {
            // Closing in finally releases the cursor even if decoding or building a row throws.
            rawQuery.close();
        }
    }

    @Override
    public void dispatch(JobScheduler jobScheduler, JobInfo jobInfo, boolean flag) {
        switch (this.kind) {
            case 18:
                jobScheduler.start(jobInfo);
                return;
            case 19:
                jobScheduler.finish(jobInfo);
                return;
            case 20:
                jobScheduler.cancel(jobInfo);
                return;
            case 21:
                jobScheduler.pause();
                return;
            default:
                jobScheduler.resume();
                return;
        }
    }
}
