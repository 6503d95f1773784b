/*
 * Reads, writes and deletes small UTF-8 text files by name in the app's private files folder.
 * AGENT_ID and SITE_ID are the names used for the agent and site ids.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The local agent and site ids, one small file each in the app's files folder.
 */
public class FileManagerUtils {

    public static final String AGENT_ID = "eltator_agentid";
    public static final String SITE_ID = "eltator_siteid";

    /**
     * "" when there is no local id.
     */
    public static String readLocalId(Context context, String name) {
        try {
            return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any error, a missing file included, gives "", so callers cannot tell absence from
            // failure.
            return "";
        }
    }

    public static void saveLocalId(Context context, String name, String id) {
        try {
            // Replaces the file's whole contents; a failed write is only printed, never thrown.
            Files.write(new File(context.getFilesDir(), name).toPath(), id.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delLocalAgentId(Context context) {
        // The delete result is ignored, so deleting a missing file does nothing.
        new File(context.getFilesDir(), AGENT_ID).delete();
    }

    public static void delLocalSiteId(Context context) {
        new File(context.getFilesDir(), SITE_ID).delete();
    }
}
