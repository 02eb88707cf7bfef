/*
 * Shows a gallery of bundled asset photos in a RecyclerView of square cells. A tap opens a detail
 * activity for that photo, and a long press offers a context menu to set the photo as wallpaper or
 * share it. onCreate sizes the cells from the display and builds PhotoAdapter, whose view holders
 * report taps to onPhotoClick and encode the position and action into the menu items that
 * onContextItemSelected decodes. The wallpaper action asks for external storage write permission,
 * keeping the photo in pendingPosition until onRequestPermissionsResult. It then copies the asset
 * into a public Pictures folder and offers an attach-data chooser, falling back to
 * WallpaperManager. wallpaperPending is shared with a broadcast receiver that shows a success
 * toast after a direct wallpaper set.
 */
package com.allavia.Car.Fast.Subaruwallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery192287 extends AndromoActivity implements PhotoClickListener {

    /**
     * Both flags are static so the static nested PhotoViewHolder can read them when it decides
     * whether to register a context menu and which entries to add.
     */
    private static boolean canShare = true;
    /**
     * Evaluated once, when the class is loaded, and not rechecked afterwards.
     */
    private static boolean canSetWallpaper = !FeatureSupport.isWallpaperDisabled();
    /**
     * Adapter position saved before a permission request, so onRequestPermissionsResult knows
     * which photo to use once the user answers.
     */
    private int pendingPosition;
    /**
     * Set to true just before WallpaperManager.setStream. It is cleared on an IOException or by
     * the receiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * -1 means not loaded yet; onCreate fills it from AppConfig only in that case.
     */
    int galleryId = -1;
    /**
     * Set to 2 before the wallpaper permission request; the rationale dialog passes it, and
     * onRequestPermissionsResult handles only code 2.
     */
    int permissionRequestCode;
    /**
     * Both values are computed in onCreate from the display size; columnWidth is the side of each
     * square cell.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * Any value other than 0 or 1 falls back to a list in onCreate.
     */
    private int layoutType = 1; // 0: list, 1: grid

    /**
     * Registered in onCreate and unregistered in onDestroy, so each activity instance registers it
     * exactly once.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    private static AndromoActivity.ActivityHelper activityHelper = new AndromoActivity.ActivityHelper();

    @Override
    protected final boolean isModeActive() {
        return activityHelper.isModeActive(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery192287_activity_title);
    }

    @Override
    protected final boolean isTopLevelActivity() {
        return false;
    }

    @Override
    protected final void setActivityContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration comes first so that a wallpaper change broadcast arriving during or after
        // setup still reaches the receiver.
        registerReceiver(wallpaperReceiver, filter);

        if (galleryId == -1) {
            galleryId = AppConfig.getGalleryId(this);
        }

        initActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Takes a third of the shorter side. Portrait 1080x1920: min(360, 640) = 360,
            // spanCount = 1080/360 = 3, and 3 < 3.0 is false, so cells stay 360. Landscape
            // 1920x1080: min(640, 360) = 360, 1920/360 truncates to 5, and 5 < 5.33, so spanCount
            // becomes 6.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;
            // Integer division drops the remainder; comparing against the exact quotient adds one
            // more column whenever the width is not a whole multiple of the cell size.
            if (spanCount < (double) display.getWidth() / columnWidth) {
                spanCount++;
            }
            // Recomputed so the columns share the full width: in the landscape example, 1920/6
            // gives 320-pixel cells instead of leaving a 120-pixel gap.
            columnWidth = display.getWidth() / spanCount;

            // If the size of views in the RecyclerView won't change, include following.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0: // list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: // grid
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing is added only for the grid; the list layout gets none.
            if (layoutType == 1) {
                // add GridLayoutManager spacing
                recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // The same ad load is repeated in refreshContent.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadAd(this, contentAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; leaving it out would leak the receiver
        // after the activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // Reloads the ad after the base refresh has run.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadAd(this, contentAdLayout);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // onCreateContextMenu stores the adapter position as the item id and the action as the
        // group id. A holder reports RecyclerView.NO_POSITION once it is no longer bound.
        final int position = item.getItemId();

        // Invalid positions skip the menu handling and go to the superclass.
        if (position != RecyclerView.NO_POSITION) {
            // Group 1 is the wallpaper entry and group 3 the share entry, matching the ids
            // onCreateContextMenu adds.
            switch (item.getGroupId()) {
                case 1: // set as wallpaper...
                    // When wallpaper setting is disabled, the item is still consumed by returning
                    // true.
                    if (canSetWallpaper) {
                        permissionRequestCode = 2;
                        // Stored before any permission request because the answer arrives later,
                        // in a separate callback.
                        pendingPosition = position;

                        int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale should be shown, a dialog explains it first. Only
                            // the OK button requests the permission; Cancel drops the request
                            // without setting a wallpaper.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery192287.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // The literal 2 matches the request code that
                                // onRequestPermissionsResult handles.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is set at once.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    return true;
                case 2: // view...
                    return true;
                case 3: // share...
                    if (canShare) {
                        Intent intent = null;
                        if (canShare) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String path = getPhotoPath(position);
                            // An empty path means the string array has no file for this slot, and
                            // no chooser is started.
                            if (path != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.allavia.Car.Fast.Subaruwallpaper.provider.FileAssetProvider/" + path));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // An empty grantResults array means the request was interrupted; both that and a
            // denial end here without setting a wallpaper.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                return;
            }
            default:
                // Request codes other than 2 are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a position to an asset path through the Gallery192287_photo_files array, while the
     * adapter shows thumbnails from a separate array at the same positions. An entry "car.jpg"
     * becomes "Gallery192287/gallery_919290_725390_192287/car.jpg"; an empty entry gives "". A
     * position past the array end throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery192287_photo_files);
        if (!"".equals(photoFiles[position])) {
            return "Gallery192287/gallery_919290_725390_192287/" + photoFiles[position];
        }
        return "";
    }

    // gallery entry context menu interaction :: set as wallpaper
    @SuppressWarnings("deprecation")
    private void setAsWallpaper(int position) {

        // Checked again here because onRequestPermissionsResult calls this method directly,
        // without going through the menu checks.
        if (!canSetWallpaper) {
            return;
        }

        // Before Gingerbread, and without attach-data support, the asset stream is handed straight
        // to WallpaperManager instead of going through a chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.supportsAttachData()) {

            String path = getPhotoPath(position);
            if (path != "") {
                try {
                    // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast
                    // triggered by the set finds it true and shows the success toast.
                    wallpaperPending = true;
                    InputStream in = getResources().getAssets().open(path);
                    try {
                        WallpaperManager.getInstance(this).setStream(in);
                    } finally {
                        // The finally block closes the asset stream even when setStream throws.
                        in.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }

        } else if (canSetWallpaper) {
            // The asset path is rechecked here, and it is used again below if the chooser cannot
            // be started.
            String path = getPhotoPath(position);
            if (path != "") {

                // export the file to public location
                Uri uri = exportToPictures(position, canSetWallpaper);
                File file = new File(uri.getPath());

                uri = null; // clear
                String absPath = file.getAbsolutePath();

                // MediaStore.Images.Media.DATA == "_data"
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.MediaColumns._ID},
                        "_data=? ", new String[]{absPath}, null);
                // An existing MediaStore row is reused. For example, id 42 gives the URI
                // EXTERNAL_CONTENT_URI/42, so repeated exports of the same path do not add rows.
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (file.exists()) { // if the file already exists
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, absPath);
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                // The cursor is closed on both branches, including when moveToFirst finds no row.
                if (cursor != null) {
                    cursor.close();
                }

                // share wallpaper via content:// Uri
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent openInIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in a task of its own.
                    openInIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(openInIntent);
                    } catch (android.content.ActivityNotFoundException Intent_ACTION_ATTACH_DATA_unsupported) {

                        // A fallback from WallpaperSupport takes precedence over the direct
                        // WallpaperManager route and ends the method.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.applyFallback(this);
                            return;
                        }

                        // fall back to setting the wallpaper via WallpaperManager
                        try {

                            // This repeats the direct setStream route of the pre-Gingerbread
                            // branch, with the same pending flag and failure toast. The outer
                            // catch swallows a NullPointerException.
                            if (path != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream in = getResources().getAssets().open(path);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    } finally {
                                        in.close();
                                    }
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (NullPointerException asset_file_does_not_exist) {
                        }
                    }
                }
            }
        }
    }

    private Uri exportToPictures(int position, boolean useWallpaperDefaults) {

        String path = getPhotoPath(position);
        File dest = null;
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {

                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot, so "car.png" gives ".png"; a name without a dot gets
                // ".jpg". In wallpaper mode only the name is replaced, so "car.png" is saved as
                // "wallpaper.png".
                int dot = fileName.lastIndexOf(".");
                String fileExtension = dot < 0 ? ".jpg" : fileName.substring(dot);
                if (useWallpaperDefaults) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExtension = dot < 0 ? ".jpg" : fileName.substring(dot);
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }

                // save file in the appropriate file location
                File appDirectory;
                // From Froyo on, the public Pictures directory is used; older builds assemble the
                // same external storage path by hand. Both end in "Subaru Wallpaper".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    appDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Subaru Wallpaper");
                } else {
                    appDirectory = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Subaru Wallpaper");
                }

                // create app directory if it doesn't exist
                if (!appDirectory.exists()) {
                    // mkdirs also creates any missing parent folders.
                    appDirectory.mkdirs();
                }

                String parentDirPath = appDirectory.getAbsolutePath();
                if (parentDirPath != null) {
                    parentDirPath = uniqueFileName(parentDirPath, fileName, fileExtension);
                }

                // outUri is a file:// Uri
                Uri outUri;
                if (parentDirPath != null) {
                    outUri = Uri.parse(parentDirPath);
                    if (outUri != null) {
                        dest = new File(outUri.getPath());
                    }
                } else {
                    outUri = null;
                }

                // write file to the given destination
                if (dest != null) {
                    try {
                        // openFd throws an IOException for an asset stored compressed in the
                        // package; that lands in the catch below, like any copy failure.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                        copyStream(afd, dest);
                        // The media scanner broadcast asks the system to index the new file so
                        // gallery apps can list it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        dest.delete(); // a partial copy is no image
                    }
                }

                // A copy failure is only logged and its partial file deleted, and the URI is still
                // returned. setAsWallpaper therefore checks file.exists() before inserting a
                // MediaStore row.
                return outUri;
            }
        }
        // Reached only when getPhotoPath returned an empty path or the parse gave no URI.
        return null;
    }

    /**
     * Adds a counter before the extension until no file has that name: wallpaper.png, then
     * wallpaper1.png, wallpaper2.png and so on. The loop has no upper bound.
     */
    private static String uniqueFileName(String parentDirPath, String fileName, String fileExtension) {
        int i = 0;
        String attempt = fileName + fileExtension;
        File file = new File(parentDirPath, attempt);
        while (file.exists()) { // this file already exists
            i++;
            attempt = fileName + i + fileExtension; // add the counter to the filename, and a file extension
            file = new File(parentDirPath, attempt);
        }
        // The result is a URI string, not a File; callers parse it back with Uri.parse.
        return "file://" + parentDirPath + File.separator + attempt;
    }

    /**
     * Copies the whole asset stream into the destination file. Any IOException is printed and
     * rethrown, so exportToPictures can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor source, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            // read returns -1 at the end of the stream; each pass writes exactly the n bytes just
            // read.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                // Closing the buffered output stream flushes the last buffer to the file.
                if (out != null) out.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    // PhotoClickListener [register on view holder click]
    @Override
    public final void onPhotoClick(final int position) {
        // The detail activity is looked up by class name at runtime. If the class cannot be found,
        // the tap does nothing.
        Class galleryContentActivity = null;
        String classToInstantiate = "com.allavia.Car.Fast.Subaruwallpaper.Gallery192287_Content";

        try {
            // get the specific gallery entry content activity class to instantiate
            galleryContentActivity = Class.forName(classToInstantiate);

            Intent intent = new Intent(this, galleryContentActivity);
            // With CLEAR_TOP, when a detail activity is already in the task, the activities above
            // it are closed instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the photo from the "index_position" extra.
            intent.putExtra("index_position", position);

            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes that arrive while no direct set is pending are ignored, so changes
            // made elsewhere show no toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Shows thumbnails listed in the Gallery192287_photo_index_files array, with one square cell
     * per entry, and hands each holder the shared click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        int photoArrayId = R.array.Gallery192287_photo_index_files;
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoPaths;
        private int columnWidth;
        private PhotoClickListener listener;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder creates only PhotoViewHolder instances.
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if (holder != null) {
                if (holder.thumbnail != null) {

                    String imageUri = "Gallery192287/gallery_919290_725390_192287/" + photoPaths[position];

                    // load the image into the image view
                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, imageUri);
                    // The tag holds the image URI until a drawable is applied here; it is cleared
                    // only when loadDrawable returns one immediately.
                    holder.thumbnail.setTag(imageUri);
                    BitmapDrawable bitmapDrawable = imageLoader.loadDrawable(imageUri, task);
                    if (bitmapDrawable != null) {
                        holder.thumbnail.setImageDrawable(bitmapDrawable);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        public PhotoAdapter(Context context, int columnWidth, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);

            // gallery specific codes
            resources = context.getResources();
            // The path array is read once, in the constructor; getItemCount and onBindViewHolder
            // both index into it.
            photoPaths = resources.getStringArray(photoArrayId);

            this.columnWidth = columnWidth;
            this.listener = listener; // photo click listener
        }

        @Override
        public final int getItemCount() {
            // gallery specific codes
            return photoPaths.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Each holder receives the cell size and the listener chosen when the adapter was
            // built.
            return new PhotoViewHolder(view, columnWidth, listener); // listener is a photo click listener
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener mPhotoListener;

            public PhotoViewHolder(View v, int columnWidth, PhotoClickListener listener) {
                super(v);
                mPhotoListener = listener;
                v.setOnClickListener(this);

                // register for context menu creation
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }

                // get cell view layout
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail square, for example 360 by 360 in the portrait case
                    // computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
            }

            @Override
            public final void onClick(View v) {
                if (mPhotoListener != null) {
                    // This position can be NO_POSITION if the holder has just been unbound. It is passed
                    // through unchanged.
                    final int position = getAdapterPosition();
                    mPhotoListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id, and the group id carries the action (1
                // wallpaper, 3 share). onContextItemSelected reads both back.
                final int position = this.getAdapterPosition();

                // setup context menu
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
