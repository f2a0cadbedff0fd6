/*
 * Shows a grid of bundled photo thumbnails and lets the user open one, share it, or set it as
 * wallpaper from a long-press menu. PhotoAdapter reads thumbnail names from a string array and
 * binds them through ImageLoader. Its view holders send taps to openPhotoDetail and build the
 * context menu with the adapter position as each item id, which onContextItemSelected reads back.
 * Setting wallpaper may first ask for storage permission, keeping the position in selectedPosition
 * until onRequestPermissionsResult resumes it. setWallpaper then either streams the asset straight
 * to WallpaperManager, or copies it into public Pictures, registers it with MediaStore and offers
 * a set-as chooser. The wallpaperPending flag is shared with a receiver registered in onCreate and
 * removed in onDestroy, which shows a success toast on the next wallpaper change.
 */
package com.mivorio.dev614544.app614069;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

/**
 * Acts as its own PhotoClickListener, so the adapter's view holders call back into this activity's
 * openPhotoDetail.
 */
public class Gallery90777 extends MivorioActivity implements PhotoClickListener {
    /**
     * Read once when the class loads. It is static, like canShare, so the static nested view
     * holder can test both flags without holding a reference to the activity.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean canShare = true;
    /**
     * Shared by every instance; isParentReachable asks it about the key "material".
     */
    private static MivorioActivity.ParentNavigationHelper helper = new MivorioActivity.ParentNavigationHelper();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a storage permission request. The rationale dialog's listener passes it as
     * the request code so onRequestPermissionsResult can match it.
     */
    int pendingRequestCode;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver only while it still holds
     * -1.
     */
    int themeResId = -1;
    private int lastIndex = -1;
    /**
     * Adapter position of the photo waiting on a permission answer, read again by
     * onRequestPermissionsResult.
     */
    private int selectedPosition;
    /**
     * True between a wallpaper write and the next wallpaper-changed broadcast, so the receiver
     * shows the success toast only once per attempt.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new Gallery90777.WallpaperChangeReceiver();
    /**
     * Both are sized in onCreate from the display and stay 0 until then.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;

    private Uri copyToPictures(int position, boolean isWallpaper) {
        String sourceFile = getPhotoPath(position);
        String filePrefix;
        String extension = null;
        File copiedFile = null;
        Uri newUri = null;

        if (sourceFile != "") {
            Uri sourceUri = Uri.parse(sourceFile);

            if (sourceUri != null) {
                String fileName = sourceUri.getLastPathSegment();
                // choose extension for file based on source file
                extension = fileName.substring(fileName.lastIndexOf("."));

                if (isWallpaper) {
                    if (fileName != null && "".equals(fileName) == false) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        filePrefix = "wallpaper";
                    } else {
                        filePrefix = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        filePrefix = "image";
                        extension = ".jpg";
                    } else {
                        // The whole file name becomes the prefix and the extension is added again,
                        // so "beach.png" is saved as "beach.png.png".
                        filePrefix = fileName;
                    }
                }

                // Get the directory for the user's public pictures directory. 
                File destinationFolder;

                // FROYO and later ask the platform for the public Pictures path; older releases
                // build the same location by hand under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    destinationFolder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Dubai Wallpaper");
                } else {
                    destinationFolder = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dubai Wallpaper");
                }

                // create the folder
                if (!destinationFolder.exists()) {
                    // mkdirs also creates missing parents. Its result is not checked, so if it
                    // fails the FileOutputStream in copyStream throws an IOException instead.
                    destinationFolder.mkdirs();
                }
                // create the file
                String destinationPath = destinationFolder.getAbsolutePath();

                if (destinationPath != null) {
                    String outputFileName = Gallery90777.uniqueFilePath(destinationPath, filePrefix, extension);
                    if (outputFileName != null) {
                        newUri = Uri.parse(outputFileName);

                        if (newUri != null) {
                            copiedFile = new File(newUri.getPath());
                        }
                    }
                }

                if (copiedFile != null) {
                    // need to copy file now
                    try {
                        // sourceFile is relative to the assets root, as built by getPhotoPath.
                        AssetFileDescriptor input = getResources().getAssets().openFd(sourceFile);
                        copyStream(input, copiedFile);

                        // Tell the media scanner about the new file so that it is immediately available to the user.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Clearing the URI makes a failed copy look like no copy; setWallpaper
                        // shows its failure toast when it gets null.
                        newUri = null;
                    }
                }
            }
        }
        // Null when no destination name was built or the copy failed.
        return newUri;
    }

    private static String uniqueFilePath(String dir, String filePrefix, String fileExt) {
        String fileName = filePrefix + fileExt;

        File file = new File(dir, fileName);

        int incr = 0;

        while (file.exists()) {
            incr++;
            fileName = filePrefix + incr + fileExt;
            file = new File(dir, fileName);
        }
        return ("file://" + dir + File.separator + fileName);
    }

    /**
     * Streams the asset into outputFile in 8 KB chunks. Both streams are closed in finally, and
     * any IOException is logged and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor input, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(input.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path under Gallery90777/gallery_614069_614544_90777.
     * The same position indexes this array and the adapter's thumbnail array, and a position
     * outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        Resources res = getResources();
        String[] photoArray = res.getStringArray(R.array.Gallery90777_photo_files);

        String path = "";

        // An empty entry leaves path as "", which callers check for before using the path.
        if (photoArray[position] != "") {
            path = "Gallery90777" + File.separator + "gallery_614069_614544_90777" + File.separator + photoArray[position];
        }
        return path;
    }

    /**
     * Takes one of two routes. Releases before GINGERBREAD without WallpaperCompat support write
     * the asset straight into WallpaperManager. All others copy the file out, register it with
     * MediaStore and let the user pick an app through an ATTACH_DATA chooser, falling back to
     * WallpaperCompat or to a direct write when no app can handle it.
     */
    @SuppressWarnings("deprecation")
    private void setWallpaper(int position) {
        if (!canSetWallpaper) {
            return;
        }

        // if older than build 9 on api 5 then just directly set the wallpaper
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && WallpaperCompat.isSupported() == false) {
            String sourceUrl = getPhotoPath(position);

            if (sourceUrl != "") {
                try {
                    // Set before writing so the wallpaper-changed broadcast that may follow
                    // setStream finds it true; it is cleared again if the write fails.
                    wallpaperPending = true;
                    try (InputStream input = getResources().getAssets().open(sourceUrl)) {
                        WallpaperManager.getInstance(Gallery90777.this).setStream(input);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Gallery90777.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // lets get a temporary file of the right size

            if (!canSetWallpaper) {
                return;
            }

            String sourceUrl = getPhotoPath(position);

            if (sourceUrl != "") {
                // canSetWallpaper is always true at this point, so the copy is named with the
                // "wallpaper" prefix.
                Uri tempUrl = copyToPictures(position, canSetWallpaper);
                if (tempUrl == null) {
                    Toast.makeText(Gallery90777.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File f = new File(tempUrl.getPath());
                String selectedImagePath = f.getAbsolutePath();

                String[] projection = {MediaStore.Images.Media._ID};

                Uri contentUri = null;
                // Looks up the copy by its absolute path in the DATA column, so a row that already
                // exists is reused instead of inserting a second one.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[]{selectedImagePath}, null);

                if (cursor != null && cursor.moveToFirst()) {
                    // Image already exists in system
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                } else if (f.exists()) {
                    // Add new Image
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, selectedImagePath);
                    // Inserting just the DATA column yields a content URI for the copied file,
                    // which the intent below carries.
                    contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the app the user picks read and write the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in a task of its own.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e1) {
                        // the activity could not be opened, no wallpaper app is present
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.applyFallback(Gallery90777.this);

                        } else {
                            // if wallpaper compat failed then just drop back to the old method

                            try {
                                if (sourceUrl != "") {

                                    try {
                                        wallpaperPending = true;
                                        try (InputStream input = getResources().getAssets().open(sourceUrl)) {
                                            WallpaperManager.getInstance(Gallery90777.this).setStream(input);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(Gallery90777.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped position, loading its class by name at run time; if
     * the class cannot be found, the tap does nothing. CLEAR_TOP reuses an existing detail
     * instance in the task instead of stacking another, and the position travels in the
     * "index_position" extra.
     */
    @Override
    public void openPhotoDetail(int clickedIndex) {
        try {
            Class<?> c = Class.forName("com.mivorio.dev614544.app614069.Gallery90777_Content");
            Intent photoIntent = new Intent(this, c);
            photoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            photoIntent.putExtra("index_position", clickedIndex);

            Navigator.startActivity(Gallery90777.this, photoIntent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery90777_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return (false);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return (false);
    }

    /**
     * Parent navigation is offered only when the shared helper enables it for the "material" key.
     */
    @Override
    protected boolean isParentReachable() {
        return (helper.isEnabled(this, "material"));
    }

    @Override
    protected boolean isToolbarEnabled() {
        return (true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item's id carries the adapter position and its group id selects the action, as set in
     * ThumbnailViewHolder.onCreateContextMenu. Group 1 sets the wallpaper and group 3 shares the
     * photo. Group 2 does nothing, and any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // get which index we need
        final int index = item.getItemId();
        String photoPathSource = null;

        // NO_POSITION is what getAdapterPosition returns while a view is being rebound or
        // removed, so there is no photo to act on.
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                // this is for setting the wallpaper

                if (canSetWallpaper) {
                    // Remembered so the permission callback can resume the same action on the same
                    // photo.
                    pendingRequestCode = 2;
                    selectedPosition = index;
                    // lets check we have access to the filesystem
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String alertMessage = getString(R.string.file_save_permission_request);

                            // The listener ignores every button except the positive one, so
                            // dismissing the rationale sends no permission request and nothing
                            // else happens.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which != DialogInterface.BUTTON_POSITIVE) {
                                        return;
                                    }

                                    // Request the permission.
                                    ActivityCompat.requestPermissions(Gallery90777.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                }
                            };
                            new android.support.v7.app.c.a(this).b(alertMessage).a(listener).b(listener).a().show();
                        } else {
                            // Request the permission. The result will be received in onRequestPermissionResult().
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        // Returns without setting the wallpaper; if the permission is granted,
                        // onRequestPermissionsResult calls setWallpaper with selectedPosition.
                        return true;
                    } else {
                        setWallpaper(selectedPosition);
                    }
                }

                break;

            case 2:
                // this is for playback
                break;

            case 3:
                if (canShare) {
                    // retrieve the url for the file at this index
                    Intent intent = null;

                    if (canShare) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        photoPathSource = getPhotoPath(index);

                        if (photoPathSource != "") {
                            // The shared stream is a content URI made of this app's
                            // FileAssetProvider authority followed by the asset path from
                            // getPhotoPath.
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev614544.app614069.provider.FileAssetProvider/" + photoPathSource));
                            // Wrapped in a chooser so the user picks the target app each time.
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }

                    if (intent != null) {
                        startActivity(intent);
                        return true;
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 are reported as handled even when no action ran, for example when sharing
        // a photo whose path is empty.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        if (themeResId == -1) {
            themeResId = ThemeResolver.getThemeResId(this);
        }

        setToolbarTitle(R.string.Gallery90777_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // lets work out how many columns we need

            // start with a thumbnail a third of the smaller screen side
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Integer division truncates: 1000 / 333 = 3.
            columnCount = display.getWidth() / thumbnailSize;

            // Rounds the column count up when the width is not an exact multiple: 3 < 3.003, so
            // the count becomes 4.
            if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
                columnCount++;
            }

            // resize thumbnail to fit grid
            thumbnailSize = display.getWidth() / columnCount;

            // Tells RecyclerView that its own size does not change with the adapter's contents.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing is added only to the grid layout, not to the list.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // The banner is loaded again in onDelayedAdLoad.
        AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 2 is the wallpaper request. A denied or cancelled request, which gives an empty
        // grantResults array, does nothing.
        if (requestCode == 2) {
            // check we have permission and then set the wallpaper
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(selectedPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one square thumbnail for each entry of the photo index array. The item count is that
     * array's length, and positions line up with the photo array used by getPhotoPath.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ThumbnailViewHolder> {
        int arrayResId = R.array.Gallery90777_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private PhotoClickListener clickListener;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            thumbnailSize = thumbSize;
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return (photoFiles.length);
        }

        @Override
        public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                // Same asset folder as getPhotoPath, but the file name comes from the index array.
                String thumbUrl = "Gallery90777/gallery_614069_614544_90777/" + photoFiles[position];

                ThumbnailCallback callback = new ThumbnailCallback(holder.thumbnail, thumbUrl);

                holder.thumbnail.setTag(thumbUrl);
                // lets go get this url
                BitmapDrawable bmd = imageLoader.loadDrawable(thumbUrl, callback);

                if (bmd != null) {
                    holder.thumbnail.setImageDrawable(bmd);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the size worked out in onCreate and the activity as its click
            // listener.
            return (new PhotoAdapter.ThumbnailViewHolder(v, thumbnailSize, clickListener));
        }

        /**
         * Holds one thumbnail cell, sends taps to the click listener and builds the long-press
         * menu for its current position.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);

                // store on click listener for later
                clickListener = listener;

                // set click listener on view and context listener
                view.setOnClickListener(this);

                // With neither action enabled, no context menu is created for the cell.
                if (canSetWallpaper || canShare) {
                    // create context menu
                    view.setOnCreateContextMenuListener(this);
                }

                // get the thumbnail and resize
                thumbnail = view.findViewById(R.id.thumbnail);

                // check we found it
                if (thumbnail != null) {
                    // Width and height are both thumbnailSize, so each cell is square.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // get the index position
                    int clickedIndex = getAdapterPosition();

                    clickListener.openPhotoDetail(clickedIndex);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // get which index we need
                final int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    // Group 1 selects the wallpaper action and group 3 the share action in
                    // onContextItemSelected.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * An inner class, so it can read and clear the activity's wallpaperPending flag. Any wallpaper
     * change, including one made by another app, clears the flag after a single toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
