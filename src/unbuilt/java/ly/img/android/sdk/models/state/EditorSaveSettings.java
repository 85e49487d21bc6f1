/*
 * Holds the export options (output location, file-name prefix, JPEG quality, save policy, EXIF
 * handling) and carries them through a Parcel. getOutputPath lazily builds and caches an output
 * path without extension, and the setters clear that cache so the next call rebuilds it. The file
 * extension comes from getExportFormat, which follows the loaded image's format unless an explicit
 * format is stored. getSavePolicy and createsOutput decide whether rendering is needed, and export
 * resolves the path and then runs the full operation chain in the background.
 */
package ly.img.android.sdk.models.state;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ly.img.android.sdk.decoder.ImageFileFormat;
import ly.img.android.sdk.exif.modes.ExifMode;
import ly.img.android.sdk.exif.modes.ExifModeCopyAll;
import ly.img.android.sdk.models.constant.Directory;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.operator.export.ClarityOperation;
import ly.img.android.sdk.operator.export.ColorAdjustmentOperation;
import ly.img.android.sdk.operator.export.FilterOperation;
import ly.img.android.sdk.operator.export.FocusOperation;
import ly.img.android.sdk.operator.export.ImageLoadOperation;
import ly.img.android.sdk.operator.export.ImageSaveOperation;
import ly.img.android.sdk.operator.export.LayerOperation;
import ly.img.android.sdk.operator.export.Operator;
import ly.img.android.sdk.operator.export.TransformOperation;

public class EditorSaveSettings extends Settings<EditorSaveSettings.Event> {

    /**
     * The named helper methods simply delegate; Android calls only createFromParcel and newArray.
     */
    public static final Parcelable.Creator<EditorSaveSettings> CREATOR =
            new Parcelable.Creator<EditorSaveSettings>() {

                public EditorSaveSettings createSettings(Parcel in) {
                    return new EditorSaveSettings(in);
                }

                public EditorSaveSettings createFromParcel(Parcel source) {
                    return createSettings(source);
                }

                public EditorSaveSettings[] newSettingsArray(int size) {
                    return new EditorSaveSettings[size];
                }

                @Override
                public EditorSaveSettings[] newArray(int size) {
                    return newSettingsArray(size);
                }
            };

    private int jpegQuality = 80;
    private SavePolicy savePolicy = SavePolicy.RETURN_ALWAYS_ONLY_OUTPUT;
    private String outputDirectory = null;
    private String outputFileName = null;
    private String outputPath = null;
    /**
     * exportFormat -1 means "derive from the loaded image format" in getExportFormat.
     */
    private int sizeMode = 1;
    private int exportFormat = -1;
    private boolean forceExport = false;
    private ExifMode exifMode = null;

    public EditorSaveSettings() {
        super(Event.class);
        exifMode = new ExifModeCopyAll();
    }

    @SuppressWarnings("unchecked")
    protected EditorSaveSettings(Parcel in) {
        super(in);
        jpegQuality = in.readInt();
        int tmpSavePolicy = in.readInt();
        savePolicy = tmpSavePolicy == -1 ? null : SavePolicy.values()[tmpSavePolicy];
        outputDirectory = in.readString();
        outputFileName = in.readString();
        outputPath = in.readString();
        exifMode = in.readParcelable(ExifMode.class.getClassLoader());
        forceExport = in.readByte() != 0;
    }

    public String getOutputPath() {
        // With no cached path, the directory defaults to DEFAULT_DIR's public directory and the
        // name defaults to the prefix "img_". Millisecond time is appended, giving, for example,
        // "<dir>/img_<millis>", and the directory is created if missing. A frozen instance cannot
        // build a path and throws instead. A cached path only has its parent directory recreated,
        // and the extension is added again on every call.
        if (outputPath == null) {
            if (isFrozen()) {
                throw new RuntimeException("Frozen settings has no output file path. Please "
                        + "contact the PhotoEditorSDK Support.");
            }
            String dir;
            dir = this.outputDirectory;
            if (dir == null) {
                dir = Environment.getExternalStoragePublicDirectory(
                        Directory.DEFAULT_DIR.environmentType).getAbsolutePath();
            }

            String fileName;
            fileName = this.outputFileName;
            if (fileName == null) {
                fileName = "img_";
            }

            File file = new File(dir);

            if (!file.exists()) {
                file.mkdirs();
            }

            outputPath = file.getAbsolutePath() + "/" + fileName + System.currentTimeMillis();
        } else {
            // The parent directory is the path minus the file name and its separating slash.
            final String fileName = outputPath.substring(outputPath.lastIndexOf("/") + 1);
            final String parentDir = outputPath.substring(0,
                    outputPath.length() - fileName.length() - 1);

            File file = new File(parentDir);
            if(!file.exists()){
                file.mkdirs();
            }
        }
        return getPathWithExtension(outputPath);
    }

    private String getPathWithExtension(String path) {
        String suffix;
        // Only formats 1 and 2 are accepted; getExportFormat's derived branch never returns
        // anything else.
        switch (getExportFormat()) {
            case 1:
                suffix = "jpg";
                break;
            case 2:
                suffix = "png";
                break;
            default:
                throw new RuntimeException("Can not determined auto export format");
        }

        // Works on the cached outputPath field.
        final String fileName = outputPath.substring(outputPath.lastIndexOf("/") + 1);
        final String parentDir =
                outputPath.substring(0, outputPath.length() - fileName.length() - 1);
        File file = new File(parentDir);
        int endIndex = fileName.lastIndexOf(".");
        // A dot is treated as an extension only if at most four characters follow it and it sits
        // past index 1. "photo.jpeg" becomes "photo.png" under PNG. "img_<millis>" has no dot, so
        // the whole name is kept. "a.b" keeps its dot and becomes "a.b.jpg".
        if (fileName.length() - endIndex > 5) {
            endIndex = -1;
        }

        String nameWithoutEnding =
                endIndex > 1 ? fileName.substring(0, endIndex) : fileName;
        return file.getAbsolutePath() + "/" + nameWithoutEnding + "." + suffix;
    }

    @Override
    public boolean hasChanges() {
        return false;
    }

    // 1 = JPEG, 2 = PNG
    public int getExportFormat() {
        if (exportFormat == -1) {
            // Recomputed on every call: PNG and GIF map to 2, JPEG and any other format to 1.
            ImageFileFormat decodeFormat = getSettingsModel(EditorLoadSettings.class).getImageFormat();

            switch (decodeFormat) {
                case PNG:
                    return 2;
                case JPEG:
                    return 1;
                case GIF:
                    return 2;
                default:
                    return 1;
            }
        } else {
            return exportFormat;
        }
    }

    public ExifMode getExifMode() {
        return exifMode;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public EditorSaveSettings setSavePolicy(SavePolicy type) {
        savePolicy = type;
        return this;
    }

    public void export(Operator.Callback callback) {
        // Resolving the path first creates the target directory. It also fails early, before any
        // background work, if the instance is frozen without a path or the format is unsupported.
        getOutputPath();

        if (savePolicy == SavePolicy.RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY) {

        }

        Operator operator = new Operator(getStateHandler(), false);
        // The operations run in the listed order, from loading the source image to saving the
        // result.
        operator.updateOperation(new ImageLoadOperation(), new FilterOperation(),
                new FocusOperation(), new ClarityOperation(), new ColorAdjustmentOperation(),
                new LayerOperation(), new TransformOperation(), new ImageSaveOperation());
        operator.runInBackground(callback);
    }

    public boolean isForceExport() {
        return forceExport;
    }

    public SavePolicy getSavePolicy() {
        // For a protected source, policies that would return the source are upgraded to their
        // keep-source variants. The upgrade is written back to the field, so createsOutput, which
        // reads the field directly, sees it after this call.
        if (getState(EditorLoadSettings.class).isSourceProtected()) {
            switch (savePolicy) {
                case RETURN_ALWAYS_ONLY_OUTPUT:
                    savePolicy = SavePolicy.KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT;
                    break;
                case RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY:
                    savePolicy = SavePolicy.KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY;
                    break;
            }
        }
        return savePolicy;
    }

    public EditorSaveSettings setOutputPath(Directory.EnvironmentDir environment, String filename) {
        // The given name is joined to the public directory and stored as the output directory, not
        // as the file name. Clearing the cache makes the next getOutputPath build a fresh
        // timestamped name there.
        File newFile = new File(Environment.getExternalStoragePublicDirectory(
                environment.environmentType), filename);

        outputPath = null;
        outputDirectory = newFile.getAbsolutePath();
        notifyEvent(Event.OUTPUT_PATH);
        return this;
    }

    public EditorSaveSettings setFileNamePrefix(String filenamePrefix) {
        this.outputFileName = filenamePrefix;

        outputPath = null;
        notifyEvent(Event.OUTPUT_PATH);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FORMAT {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.jpegQuality);
        // The policy is stored by ordinal, so reordering SavePolicy changes how previously written
        // parcels are read.
        dest.writeInt(this.savePolicy == null ? -1 : savePolicy.ordinal());
        dest.writeString(this.outputDirectory);
        dest.writeString(this.outputFileName);
        dest.writeString(this.outputPath);
        dest.writeParcelable(this.exifMode, flags);
        dest.writeByte(this.forceExport ? (byte) 1 : (byte) 0);
    }

    public boolean createsOutput() {
        // Conditional policies produce output when any listed settings model reports changes; each
        // |= keeps an earlier true. Always-output policies return true, and the settings-list
        // policy returns false.
        boolean dirty = false;
        switch (savePolicy) {
            case RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY:
            case KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY:
                dirty |= hasChangesIn(TransformSettings.class);
                dirty |= hasChangesIn(FilterSettings.class);
                dirty |= hasChangesIn(FocusSettings.class);
                dirty |= hasChangesIn(ColorAdjustmentSettings.class);
                dirty |= hasChangesIn(LayerListSettings.class);
                break;
            case KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT:
            case RETURN_ALWAYS_ONLY_OUTPUT:
                dirty = true;
                break;
            case RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST:
                dirty = false;
                break;
            default:
                throw new RuntimeException("Unsupported save policy");
        }

        return dirty;
    }

    public enum SavePolicy {
        RETURN_ALWAYS_ONLY_OUTPUT,
        RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY,
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT,
        KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY,
        RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST
    }

    public enum Event {
        OUTPUT_PATH,
        JPEG_QUALITY,
        CHANGE_SIZE
    }
}
