/*
 * Loads theme metadata XML from the app's assets and resolves uid references across it.
 * loadMetaData() first parses sesl/ThemeMetadata.xml as a base MetaData. It then parses one
 * ThemeMetadata.xml per folder under metadata/, giving each the base and the shared packageList.
 * Finally it indexes every Uid in packageList by its value. getRefUid() depends on that index and
 * returns its argument unchanged until loadMetaData() has run.
 */
package com.samsung.android.themedesigner.theme;

import android.app.Activity;
import android.content.res.AssetManager;

import com.samsung.android.themedesigner.apk.MetaData;
import com.samsung.android.themedesigner.apk.Package;
import com.samsung.android.themedesigner.apk.Uid;
import com.samsung.android.themedesigner.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class MetaDataManager {
    public static final String METADATA_PATH = "metadata";
    public static final String METADATA_FILENAME = "ThemeMetadata.xml";
    public ArrayList<Package> packageList = new ArrayList<Package>();
    ArrayList<MetaData> metaDataList = new ArrayList<MetaData>();
    private HashMap<String, Uid> uidMap = null;

    public ArrayList<Package> getPackageList() {
        return packageList;
    }

    public void loadMetaData(Activity activity) throws IOException, XmlPullParserException {
        AssetManager assetManager = activity.getAssets();
        MetaData windowMetaData = new MetaData(assetManager.open("sesl/" + MetaDataManager.METADATA_FILENAME), null, packageList);
        String[] folderList = null;
        try {
            // A listing failure is only logged, and then no folder files are read; the base file
            // has already been opened and parsed by then.
            folderList = assetManager.list(
                    MetaDataManager.METADATA_PATH);
        } catch (IOException e) {
            Log.error(e);
        }
        Log.debug("windowMetadata's folderCount = " + (folderList != null ? folderList.length : 0));

        if (folderList != null) {
            for (String folderName : folderList) {
                String metadataPath = MetaDataManager.METADATA_PATH + "/" + folderName + "/" + MetaDataManager.METADATA_FILENAME;
                Log.debug(metadataPath);
                metaDataList.add(new MetaData(assetManager.open(metadataPath), windowMetaData, packageList));
            }
        }

        // Built after all files are parsed; when a uid value repeats, the Uid put last is kept.
        uidMap = new HashMap<>();
        for (Package entryPackage : packageList) {
            for (Uid entryUid: entryPackage.getUidList()) {
                uidMap.put(entryUid.getuIdValue(), entryUid);
            }
        }
    }

    public ArrayList<MetaData> getMetaDataList() {
        return metaDataList;
    }

    /**
     * Follows references recursively: if A refers to B and B to C, which has no reference, C is
     * returned. A value missing from the map is returned as is.
     */
    public String getRefUid(String uidValue) {
        Uid uid;
        if (uidMap != null) {
            uid = uidMap.get(uidValue);
            if (uid != null) {
                String ref = uid.getReference();
                if (ref != null && !ref.isEmpty()) {
                    uidValue = getRefUid(ref);
                }
            }
        }
        return uidValue;
    }
}
