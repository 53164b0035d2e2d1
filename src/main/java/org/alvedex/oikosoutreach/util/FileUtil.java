package org.alvedex.oikosoutreach.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class contains utility methods to get, store and delete files/images.
 */
public final class FileUtil {

    private static final String LOG_TAG = FileUtil.class.getName();
    private static final String FILE_SEPARATOR = "file.separator";

    private static final String FILE_DIRECTORY = "files";
    private static final String IMAGE_DIRECTORY = "images";
    private static final String TEMP_DIRECTORY = "temp";

    private FileUtil() {

    }

    /**
     * Delete all contents of temp directory.
     *
     * @param context
     */
    public static void clearTempImageDirectory(Context context) {
        // Fetching the directory creates it if missing. After this method it is gone until the
        // next temp lookup creates it again.
        File tempDirectory = getTempDirectory(context);

        // A directory can only be deleted once it is empty.
        File[] tempFiles = tempDirectory.listFiles();
        // listFiles returns null when the path is not a readable directory, so there is nothing to
        // clear. Delete results are ignored, and any entry left behind keeps the directory from
        // being deleted.
        if (tempFiles != null) {
            for (File tempFile : tempFiles) {
                tempFile.delete();
            }
        }

        tempDirectory.delete();
    }

    /**
     * Check if file exists for a given file id.
     *
     * @param context
     * @param fileId
     * @return
     */
    public static boolean doesFileExist(Context context, String fileId) {
        File filesDirectory = getFilesDirectory(context);

        // Matches on "id." as a name prefix with any extension. "42" finds "42.pdf" or "42.png"
        // but not "420.pdf".
        return fileExists(filesDirectory, fileId);
    }

    /**
     * Check if image exists for a given image id.
     *
     * @param context
     * @param imageId
     * @return
     */
    public static boolean doesImageExist(Context context, String imageId) {
        File imagesDirectory = getImagesDirectory(context);

        return fileExists(imagesDirectory, imageId);
    }

    /**
     * Get a Java file for a given file id.
     *
     * @param context
     * @param fileId
     * @return
     * @see File
     */
    public static File getFile(Context context, String fileId) {
        File filesDirectory = getFilesDirectory(context);

        // FILE_SEPARATOR is the name of the system property, not the separator itself. Id "42"
        // gives "<files dir>/files/42.pdf".
        String filePath = filesDirectory.getPath()
                + System.getProperty(FILE_SEPARATOR)
                + fileId
                + ".pdf";

        // Only builds the path. The file may not exist.
        return new File(filePath);
    }

    /**
     * Get a Java file for a given image id.
     *
     * @param context
     * @param imageId
     * @return
     * @see File
     */
    public static File getImage(Context context, String imageId) {
        File imagesDirectory = getImagesDirectory(context);

        String imagePath = imagesDirectory.getPath()
                + System.getProperty(FILE_SEPARATOR)
                + imageId
                + ".png";

        return new File(imagePath);
    }

    /**
     * Get a Java file for a given temp image id.
     *
     * @param context
     * @param imageId
     * @return
     * @see File
     */
    public static File getTempImage(Context context, String imageId) {
        File tempDirectory = getTempDirectory(context);

        String tempImagePath = tempDirectory.getPath()
                + System.getProperty(FILE_SEPARATOR)
                + imageId
                + ".png";

        return new File(tempImagePath);
    }

    /**
     * Get the MIME type for a file.
     *
     * @param file
     * @return
     */
    public static String getMimeType(File file) {
        String type = null;
        // The name is taken from a file URI, so the extension comes from the last path segment.
        String url = Uri.fromFile(file).toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        // If the helper finds no extension, take the text after the last dot. With no dot,
        // lastIndexOf gives -1, so the whole URL is used (-1 + 1 = 0), which usually maps to no
        // type.
        if (extension == null || extension.length() == 0) {
            extension = url.substring(url.lastIndexOf(".") + 1);
        }

        if (extension != null) {
            // Lookups are done in lower case, so "PNG" becomes "png". An unknown extension returns
            // null.
            extension = extension.toLowerCase();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        return type;
    }

    /**
     * Save the image with the given image id to the app's storage.
     *
     * @param context
     * @param image
     * @param imageId
     * @throws IOException
     */
    public static void storeImage(Context context, Bitmap image, String imageId) throws IOException {
        // The image is always written as PNG under "<id>.png" in the images directory.
        File pictureFile = null;
        File imagesDirectory = getImagesDirectory(context);

        pictureFile = new File(imagesDirectory, imageId + ".png");

        // Returns false if the file exists. The write below truncates it, so an image with the
        // same id is replaced.
        pictureFile.createNewFile();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);
        // The whole encoded image is held in memory before being written.
        byte[] byteImage = bos.toByteArray();

        storeFile(pictureFile, byteImage);

        bos.flush();
        bos.close();

    }

    /**
     * Save the temp image with the given image id to the app's storage.
     *
     * @param context
     * @param tempImage
     * @param imageId
     * @return
     * @throws IOException
     */
    public static String storeTempImage(Context context,
                                        Bitmap tempImage,
                                        String imageId)
            throws IOException {
        File pictureFile = null;
        File tempDirectory = getTempDirectory(context);

        pictureFile = new File(tempDirectory, imageId + ".png");

        pictureFile.createNewFile();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        tempImage.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);
        byte[] byteImage = bos.toByteArray();

        storeFile(pictureFile, byteImage);

        bos.flush();
        bos.close();

        // Callers get the path only when a non-empty file is on disk. Otherwise they must check
        // for an empty string, not null.
        if (pictureFile.exists() && pictureFile.length() > 0) {
            return pictureFile.getPath();
        } else {
            return "";
        }
    }

    /**
     * Check if a path contains a file with a given id in a directory.
     *
     * @param directory
     * @param fileId
     * @return
     */
    private static boolean fileExists(File directory, String fileId) {
        boolean fileExists = false;

        // A missing directory counts as "no file".
        if (directory.exists() && directory.isDirectory()) {
            for (File file : directory.listFiles()) {
                if (file.getName().startsWith(
                        fileId + ".")) {
                    fileExists = true;
                    break;
                }
            }
        }

        return fileExists;
    }

    /**
     * Get the files directory so files can be added.
     *
     * @param context
     * @return
     */
    private static File getFilesDirectory(Context context) {
        // The directory is created on every lookup if absent. A failed mkdirs is not reported
        // here.
        String path = getAppFilesDirectoryPath(context)
                + System.getProperty(FILE_SEPARATOR)
                + FILE_DIRECTORY;

        File filesDirectory = new File(path);

        if (!filesDirectory.exists()) {
            filesDirectory.mkdirs();
        }

        return filesDirectory;
    }

    /**
     * Get the images directory so images can be added.
     *
     * @param context
     * @return
     */
    private static File getImagesDirectory(Context context) {
        String path = getAppFilesDirectoryPath(context)
                + System.getProperty(FILE_SEPARATOR)
                + IMAGE_DIRECTORY;

        File imagesDirectory = new File(path);

        if (!imagesDirectory.exists()) {
            imagesDirectory.mkdirs();
        }

        return imagesDirectory;
    }

    /**
     * Get the temp directory so temp files can be added.
     *
     * @param context
     * @return
     */
    private static File getTempDirectory(Context context) {
        String path = getAppFilesDirectoryPath(context)
                + System.getProperty(FILE_SEPARATOR)
                + TEMP_DIRECTORY;

        File tempDirectory = new File(path);

        if (!tempDirectory.exists()) {
            tempDirectory.mkdirs();
        }

        return tempDirectory;
    }

    /**
     * Get the app's files directory path, preferring external storage when it is mounted.
     *
     * @param context
     * @return
     */
    private static String getAppFilesDirectoryPath(Context context) {
        String storageState = Environment.getExternalStorageState();

        // External storage is used only while it is mounted. Files written under one root are not
        // found under the other if the state changes between calls.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            File appFilesDirectory = context.getExternalFilesDir(null);

            if (appFilesDirectory != null) {
                return appFilesDirectory.getPath();
            }
        }

        return context.getFilesDir().getPath();
    }

    /**
     * Write data to file and close resources.
     *
     * @param file
     * @param fileData
     * @throws IOException
     */
    private static void storeFile(File file, byte[] fileData) throws IOException {
        // Opening truncates any existing file. The bytes replace its contents in full.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(fileData);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
