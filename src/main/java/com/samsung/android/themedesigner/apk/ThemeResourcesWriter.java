/*
 * Writes the res folder of a theme package, creating res/values and res/drawable-xxhdpi under the
 * file given to setFile. writeResources walks the package's Uid entries and reads each one's value
 * from the shared TemplateManager. Colors, integers, bools and color drawables are gathered into
 * name-to-value maps, while image content is copied straight into the package's drawable path.
 * Each non-empty map then becomes its own values XML file. setFile must be called before
 * writeResources, because mFile is read without a check. Copy and XML failures are logged, not
 * thrown.
 */
package com.samsung.android.themedesigner.apk;

import android.app.Activity;
import android.net.Uri;
import android.util.Xml;

import com.samsung.android.themedesigner.theme.TemplateManager;
import com.samsung.android.themedesigner.util.Log;
import com.samsung.android.themedesigner.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ThemeResourcesWriter {

    private final TemplateManager template;
    private final Activity mActivity;
    /**
     * Kept as one suffix so a nine-patch keeps its double extension. A plain last-dot cut would
     * leave only ".png".
     */
    public final static String EXTN_9PATCH = ".9.png";
    private File mFile;
    private Package packageInfo;

    public ThemeResourcesWriter(Activity activity, Package packageInfo){
        this.mActivity = activity;
        this.packageInfo = packageInfo;
        template = TemplateManager.getInstance();
    }

    public void setFile(File file){
        mFile = file;
    }
    /**
     * Folders are created only when missing. A map that stays empty produces no file, so an
     * earlier file of that kind is left as it was.
     */
    public void writeResources(){
        File resFolder = new File ( mFile.toString() + "/res");
        File directoryValue = new File(resFolder.toString() + "/values");
        if (!directoryValue.exists()) {
            directoryValue.mkdirs();
        }
        File drawableFolder = new File (resFolder.toString() + "/drawable-xxhdpi");
        if(!drawableFolder.exists()){
            drawableFolder.mkdirs();
        }
        HashMap<String,String> colorList = new HashMap<>();
        HashMap<String,String> integerList = new HashMap<>();
        HashMap<String,String> boolList = new HashMap<>();
        HashMap<String,String> colorDrawableList = new HashMap<>();
        List<Uid> uIdList = packageInfo.getUidList();
        // Fills the four maps in place and copies images as a side effect. The XML files below are
        // written only after this pass ends.
        writeModular(uIdList,colorList,integerList,boolList, colorDrawableList);
        if(colorList.size()>0) {
            File colorsFile = new File(directoryValue, "colors.xml");
            writeToXml("color", colorList, colorsFile);
        }
        if(integerList.size()>0) {
            File integersFile = new File(directoryValue, "integers.xml");
            writeToXml("integer", integerList, integersFile);
        }
        if(boolList.size()>0) {
            File boolsFile = new File(directoryValue, "bools.xml");
            writeToXml("bool", boolList, boolsFile);
        }

        if(colorDrawableList.size()>0) {
            File colorDrawableFile = new File(directoryValue, "colordrawables.xml");
            writeToXml("drawable", colorDrawableList, colorDrawableFile);
        }
    }

    /**
     * Each Uid may name several targets, separated by commas. Every trimmed target gets the same
     * value, so "accent, tint" sets both "accent" and "tint". When two Uids name the same target,
     * the later entry in uIdList replaces the earlier one in the HashMap. A Uid with a null or
     * empty target is passed over, and a type with no case adds nothing.
     */
    private void writeModular(List<Uid> uIdList, HashMap<String, String> colorList, HashMap<String, String> integerList, HashMap<String, String> boolList, HashMap<String, String> colorDrawableList) {
        for (Uid uId : uIdList) {
            String uIdKey = uId.getuIdValue();
            String destAttribName = uId.getDestAttribName();
            if(destAttribName==null || destAttribName.isEmpty())
                continue;
            // it is possible that attribute will be used in multiple places.
            String[] destAttribList = destAttribName.split(",");
            switch (uId.getType()) {
                case COLOR:
                    Integer color = template.getColor(uId.getuIdValue());
                    if (color != null) {
                        String colorStr = Util.getColorString(color);
                        for(String destAttrib : destAttribList){
                            destAttrib = destAttrib.trim();
                            updateColorList(colorStr, destAttrib, colorList);
                        }
                    }
                    break;
                case BOOL:
                    Boolean attrValue = template.getBoolean(uIdKey);
                    if (attrValue != null) {
                        for(String destAttrib : destAttribList) {
                            destAttrib = destAttrib.trim();
                            updateBoolList(attrValue, destAttrib, boolList);
                        }
                    }
                    break;
                case INTEGER:
                    Integer attrIntValue = template.getInteger(uIdKey);
                    if (attrIntValue != null) {
                        for(String destAttrib : destAttribList) {
                            destAttrib = destAttrib.trim();
                            updateIntegerList("" + attrIntValue, destAttrib, integerList);
                        }
                    }
                    break;
                // An image Uri takes priority. Only when the template holds no image for the key
                // is its color used, and that color goes to colordrawables.xml.
                case IMAGE:
                case NINEPATCH:
                    Uri imageUri = template.getImage(uIdKey);
                    if (imageUri != null) {
                        // The loop sits inside the try, so an IOException on one target stops the
                        // copies for the remaining targets of this Uid. Other Uids still run.
                        try {
                            for(String destAttrib : destAttribList)
                                sourceCopy(imageUri, destAttrib.trim());
                        } catch (IOException e) {
                            Log.error(e);
                        }
                    } else { // for color drawable
                        Integer colorDrawable = template.getColor(uIdKey);
                        if(colorDrawable != null){
                            String colorDrawableStr = Util.getColorString(colorDrawable);
                            for(String destAttrib: destAttribList) {
                                destAttrib = destAttrib.trim();
                                updateColorDrawableList(colorDrawableStr, destAttrib, colorDrawableList);
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void updateColorDrawableList(String colorDrawableStr, String destAttrib, HashMap<String, String> colorDrawableList) {
        if(colorDrawableStr != null && !colorDrawableStr.trim().isEmpty())
            colorDrawableList.put(destAttrib, colorDrawableStr);
    }

    private void updateColorList(String colorStr, String destAttrib, HashMap<String, String> colorList) {
        if (colorStr != null && !colorStr.trim().isEmpty())
            colorList.put(destAttrib, colorStr);
    }

    /**
     * Boolean.toString only yields "true" or "false", so the emptiness test always passes here.
     */
    private void updateBoolList(boolean attrValue, String destAttrib, HashMap<String, String> boolList) {
        String boolStr = Boolean.toString(attrValue);
        if (!boolStr.trim().isEmpty())
            boolList.put(destAttrib, boolStr);
    }

    private void updateIntegerList(String attrValue, String destAttrib, HashMap<String, String> integerList) {
        if (!attrValue.trim().isEmpty())
            integerList.put(destAttrib, attrValue);
    }

    /**
     * The target file is named after the attribute plus the source file's extension. With
     * destAttrib "panel", a source "bg.9.png" becomes "<drawable path>/panel.9.png", "photo.jpg"
     * becomes ".../panel.jpg", and a name without a dot gets no extension. A blank display name
     * means nothing is copied.
     */
    private void sourceCopy(Uri imageUri, String destAttrib) throws IOException{
        if(imageUri != null) {
            String srcName = Util.getFileNameFromUri(mActivity, imageUri);
            if(srcName.trim().isEmpty())
                return;
            InputStream inputStream = mActivity.getContentResolver().openInputStream(imageUri);
            String destPath = packageInfo.getDrawablePath() + "/" + destAttrib;
            if(srcName.endsWith(EXTN_9PATCH))
                destPath += EXTN_9PATCH;
            else if(srcName.lastIndexOf(".") >= 0)
                destPath += srcName.substring(srcName.lastIndexOf("."));
            Log.debug(destPath);
            copy(inputStream, new File(destPath));
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, then closes both streams.
     * The caller's stream is closed here.
     */
    private static void copy(InputStream in, File dst) throws IOException {
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Forwards to copyFile only for a non-blank path. The file name and extension are built there.
     */
    private void sourceCopy (String srcUri, String destPath){
        if (srcUri != null && !srcUri.trim().isEmpty()) {
            copyFile(srcUri, destPath);
        }
    }

    /**
     * The first argument becomes the element name of every entry. For "color" and a key "accent",
     * the output is <color name="accent">value</color> inside one <resources> root. Entries come
     * out in HashMap iteration order, not insertion order, and null values are left out.
     */
    private void writeToXml(String xmlFileName, HashMap<String, String> list, File colorsFile ){
        try{
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(null, "resources");
            for(String Key : list.keySet()){
                if(list.get(Key)!=null){
                    xmlSerializer.startTag(null, xmlFileName);
                    xmlSerializer.attribute(null,"name", Key);
                    xmlSerializer.text(list.get(Key));
                    xmlSerializer.endTag(null, xmlFileName);
                }
            }
            xmlSerializer.endTag(null, "resources");
            xmlSerializer.endDocument();
            xmlSerializer.flush();
            String dataWrite = writer.toString();
            // Written as UTF-8 to match the encoding declared in the XML header. An existing file
            // is overwritten.
            OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(colorsFile), StandardCharsets.UTF_8);
            os.write(dataWrite);
            os.close();
        }catch (Exception e){
            Log.error(e);
        }
    }

    /**
     * outputPath is the attribute name, not a full path: it is appended to the package's drawable
     * path. The extension rule is the same as in sourceCopy with a Uri. The whole input is handed
     * over with one transferTo call from position 0.
     */
    public void copyFile(String inputPath, String outputPath) {

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(inputPath);
            String destPath = packageInfo.getDrawablePath() + "/" + outputPath;
            if(inputPath.endsWith(EXTN_9PATCH))
                destPath += EXTN_9PATCH;
            else if(inputPath.lastIndexOf(".") >= 0)
                destPath += inputPath.substring(inputPath.lastIndexOf("."));
            fos = new FileOutputStream(destPath);
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);
            fis.close();
            fos.close();
        } catch (IOException e) {
            Log.error(e);
        }
    }
}
