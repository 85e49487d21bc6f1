/*
 * Runs one of two continuations on the remote config held by a ConfigFlagReader, chosen by
 * taskType. Type 0 reads key/value entries from an XML resource into a map, wraps the map in a
 * ConfigSnapshot and stores it in the defaults store. Parse errors are only logged, and whatever
 * entries were read are still stored. Any other type reads the primary and secondary stores and,
 * once both reads finish, passes them to a PrimaryFieldsUpdate on the config's executor.
 */
package app.config2

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Log
import app.compat.Task
import app.compat.TaskContinuation
import app.ui.listeners.TargetInfo
import configdata.ConfigSnapshot
import configdata.ConfigSnapshotBuilder
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import tasks.TaskUtils
import update.PrimaryFieldsUpdate
import java.io.IOException
import java.util.HashMap

class ConfigDefaultsTask (
    val configHolder: ConfigFlagReader,
    val taskType: Int
) : TaskContinuation {
    /**
     * The incoming task is never read; only taskType decides which branch runs.
     */
    override fun continueWith(task: Task): Any {
        when(taskType) {
            0 -> {
                // XML
                val remoteConfig =
                    configHolder.remoteConfig
                val context: Context = remoteConfig.context
                val map: MutableMap<String, String> = HashMap()
                // With no resources the map stays empty, yet an empty snapshot is still built and
                // stored below.
                val resources: Resources? = context.getResources()
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML."
                    )
                } else {
                    try {
                        val openXmlResourceParser: XmlResourceParser =
                            resources.getXml(2132082691)
                        var eventType = openXmlResourceParser.getEventType()
                        var str: String? = null
                        var str2: String? = null
                        var str3: String? = null
                        // Event codes follow XmlPullParser: 1 end of document, 2 start tag, 3 end
                        // tag, 4 text. For <entry><key>a</key><value>1</value></entry>, the key
                        // text sets str2 to "a", the value text sets str3 to "1", and the closing
                        // entry tag puts a=1 into the map.
                        while (eventType != 1) {
                            if (eventType == 2) {
                                val name = openXmlResourceParser.getName()
                                str = name
                            } else if (eventType == 3) {
                                if (openXmlResourceParser.getName()
                                        .equals("entry")
                                ) {
                                    // An entry missing its key or value is skipped with a warning.
                                    // Both are then reset so that half of one entry cannot carry
                                    // into the next, and a repeated key overwrites the earlier
                                    // value.
                                    if (!(str2 == null || str3 == null)) {
                                        map[str2] = str3
                                    } else {
                                        Log.w(
                                            "FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag."
                                        )
                                    }
                                    str2 = null
                                    str3 = null
                                }
                                // Clearing the tag name after every end tag keeps text that sits
                                // between tags from being taken as a key or value.
                                str = null
                            } else if (eventType == 4 && str != null) {
                                when (str) {
                                    "key" -> str2 = openXmlResourceParser.getText()
                                    "value" -> str3 = openXmlResourceParser.getText()
                                    else -> Log.w(
                                        "FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML."
                                    )
                                }
                            }
                            eventType = openXmlResourceParser.next()
                        }
                    } catch (e2: XmlPullParserException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Encountered an error while parsing the defaults XML file.",
                            e2
                        )
                    } catch (e3: IOException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Encountered an error while parsing the defaults XML file.",
                            e3
                        )
                    }
                }
                val configResult: ConfigSnapshot
                try {
                    val builder: ConfigSnapshotBuilder = ConfigSnapshot.newBuilder()
                    builder.values = JSONObject(map)
                    configResult = builder.build()
                } catch (e4: JSONException) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e4)
                    // If the map cannot be turned into JSON, nothing is stored and
                    // TaskUtils.forResult(null) is returned.
                    return TaskUtils.forResult(null)
                }
                // The follow-up step attached here runs only if storing the snapshot succeeds.
                return remoteConfig.defaultsStore.put(configResult).onSuccessTask(
                    com.google.firebase.concurrent.a_2.a(),
                    TargetInfo(13)
                )
            }

            else ->
            {
                val remoteConfig =
                    configHolder.remoteConfig
                val primaryTask = remoteConfig.primaryStore.get()
                val secondaryTask = remoteConfig.secondaryStore.get()
                // The update runs on the config's executor after both reads complete, and it
                // receives both read tasks directly.
                val combined = TaskUtils.whenAllComplete(primaryTask, secondaryTask).continueWithTask(
                    remoteConfig.executor, PrimaryFieldsUpdate(
                        remoteConfig, primaryTask, secondaryTask, 1
                    )
                )
                return combined
            }
        }


    }


}
