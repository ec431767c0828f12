/*
 * Shows a grid of bundled asset photos and, from each thumbnail's context menu, lets the user
 * share a photo or set it as wallpaper. Thumbnails come from one string-array resource and are
 * bound by PhotoAdapter; a tap opens a detail activity with the position, and a long-press builds
 * a menu whose item id is that position. Wallpaper requests first pass a storage-permission check,
 * which saves the position in pendingItemId until onRequestPermissionsResult calls applyWallpaper.
 * applyWallpaper either streams the asset straight into WallpaperManager or copies it to public
 * storage, resolves a MediaStore URI and offers an "attach data" chooser. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, shows a success toast only while
 * wallpaperPending is set.
 */
package com.mivorio.dev811354.app926236;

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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery193626 extends MivorioActivity implements ItemClickListener {

	/**
	 * Evaluated once when the class loads; it gates both the wallpaper menu entry and every
	 * wallpaper path below.
	 */
	private static boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();

    /**
     * Static so ThumbnailHolder can read it without an activity reference when deciding which menu
     * entries to add.
     */
    private static boolean shareEnabled = true;

	/**
	 * Reacts to ACTION_WALLPAPER_CHANGED; the flag check keeps wallpaper changes not started here
	 * from producing a toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (Gallery193626.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Clearing the flag limits the toast to one per direct setStream call.
				Gallery193626.this.wallpaperPending = false;
			}
		}
	}

	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
	/**
	 * -1 means not yet resolved; onCreate fills it from IndexResolver only in that case.
	 */
	int contentIndex = -1;
	private int pendingIndex = -1;
	/**
	 * Set just before WallpaperManager.setStream and reset if that fails. The ATTACH_DATA chooser
	 * path never sets it, so that path shows no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * Both values are derived from the display in onCreate and stay 0 if the layout has no
	 * recycler.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * Fixed at 1, so onCreate always builds a grid with spacing decoration.
	 */
	private int layoutType = 1;
	private int pendingItemId;
    /**
     * Request code passed from the rationale dialog; it must match the case handled in
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;

	@Override
	protected final boolean isAdsEnabled() {
		return adHelper.isEnabled(this, "none");
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery193626_activity_title);
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered before anything else in onCreate, and it stays registered until onDestroy.
		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		if (this.contentIndex == -1) {
			this.contentIndex = IndexResolver.getIndex(this);
		}

        initializeActivity();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		// Interface has the recycler view? So initialize it.
		if (recyclerView != null) {
			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			// Calculate sizes, set adapter, the works...
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Picks the smallest column count whose columns are no wider than a third of the
			// shorter side, then widens cells to fill the width. Example with width 1000 and
			// height 1920: size = min(333, 640) = 333, 1000/333 = 3, 1000/333.0 ≈ 3.003 > 3 gives
			// 4 columns, and the final size is 1000/4 = 250.
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (display.getWidth() / (double) thumbnailSize)) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// 0 is a list, 1 is a grid
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbnailSize, this);
			if (layoutType == 1) {
				// The spacing decoration is added only for the grid layout.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBannerHelper.setupBanner(this, contentLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBannerHelper.setupBanner(this, contentLayout, AdConfig.Placement.CONTENT);
	}

	/**
	 * Group ids come from ThumbnailHolder.onCreateContextMenu: 1 is wallpaper and 3 is share.
	 * Group 2 is consumed with no action, and other groups go to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		boolean eventProcessed = false;
		
		// Item ids are adapter positions set in ThumbnailHolder.onCreateContextMenu. NO_POSITION is
		// left to the superclass.
		if (itemId != RecyclerView.NO_POSITION) {
			int contextGroup = item.getGroupId();
			Intent intent = null;
			
			switch (contextGroup) {
			case 3:
				if (shareEnabled) {
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					String photoPath = photoFilePath(itemId);
					if (photoPath != "") {
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev811354.app926236.provider.FileAssetProvider/".concat(photoPath)));
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else {
						intent = null;
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
				eventProcessed = true;
				break;
			case 2:
				eventProcessed = true;
				break;
			case 1:
				if (wallpaperSupported) {
                    // The position is stored so that it survives the asynchronous permission
                    // request and can be used in onRequestPermissionsResult.
                    this.permissionRequestCode = 2;
					this.pendingItemId = itemId;
					// With permission already granted, the wallpaper is applied at once. Otherwise
					// a rationale dialog or a direct request comes first.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String pendingFileMessage = getString(R.string.file_save_permission_request);

							// Only the positive button requests the permission. Cancel dismisses
							// the dialog, and pendingItemId is left set but never used.
							DialogInterface.OnClickListener dialogButtonOnClick = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int button) {
                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery193626.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };

							new AlertDialog.Builder(this)
								.setMessage(pendingFileMessage)
								.setPositiveButton(android.R.string.ok, dialogButtonOnClick)
								.setNegativeButton(android.R.string.cancel, dialogButtonOnClick)
								.create().show();
						} else {
							// The literal 2 matches permissionRequestCode and the case in
							// onRequestPermissionsResult.
							ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
						}
					} else {
						applyWallpaper(this.pendingItemId);
					}
				}
				eventProcessed = true;
				break;
			default:
				eventProcessed = super.onContextItemSelected(item);
				break;
			}
		} else {
			eventProcessed = super.onContextItemSelected(item);
		}

		return eventProcessed;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 2: {

                // An empty grantResults array, which a cancelled request can give, counts as a
                // denial, and nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    applyWallpaper(this.pendingItemId);

                }

                break;

            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
	 * Indexes a different array (photo_files) than the adapter (photo_index_files), so adapter
	 * positions must line up with it. An index out of its range throws
	 * ArrayIndexOutOfBoundsException. An empty entry yields "".
	 */
	private String photoFilePath(int index) {
		String filePath;
		String[] photoFileArray = this.getResources().getStringArray(R.array.Gallery193626_photo_files);

		if (!"".equals(photoFileArray[index])) {
			filePath = "Gallery193626/gallery_0/" + photoFileArray[index];
		} else {
			filePath = "";
		}

		return filePath;
	}

	/**
	 * Below GINGERBREAD, unless WallpaperFallback asks for the chooser, the asset is streamed
	 * directly. Every other case goes through setWallpaperIntent.
	 */
	private void applyWallpaper(int photoIndex) {
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.useChooser()) {
                String filePath = photoFilePath(photoIndex);

                if (filePath != "") {
                    try {
                        // Set before setStream so that the change broadcast this triggers finds it
                        // true and shows the success toast.
                        this.wallpaperPending = true;

                        try (InputStream wallpaperInput = this.getResources().getAssets().open(filePath)) {
                            WallpaperManager.getInstance(this).setStream(wallpaperInput);
                        }
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperIntent(photoIndex);
            }

            return;
        }
	}

	/**
	 * The chooser needs a real file with a MediaStore URI, so the asset is first copied to public
	 * storage. A failed copy ends with the failure toast, and a null media URI ends silently.
	 */
	private void setWallpaperIntent(int photoIndex) {
        if (wallpaperSupported) {
            Uri photoUri;
            String filePath = photoFilePath(photoIndex);

            if (filePath != "") {

                photoUri = saveWallpaperFile(photoIndex, wallpaperSupported);
                if (photoUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                File file = new File(photoUri.getPath());
                Uri finalPhotoUri = getMediaUri(this, file);

                if (finalPhotoUri != null) {

                    Intent attachDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachDataIntent.setDataAndType(finalPhotoUri, "image/*");
                    attachDataIntent.putExtra("mimeType", "image/*");
                    // Grant flags let whichever app handles the chooser read the MediaStore URI.
                    attachDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent attachChooserIntent = Intent.createChooser(attachDataIntent, getString(R.string.set_as_chooser_title));
                    // Added to the chooser intent itself, since it is the intent passed to
                    // startActivity.
                    attachChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(attachChooserIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // With no app able to handle ATTACH_DATA, the fallback dialog is
                        // preferred. Otherwise the asset is set directly, as in applyWallpaper's
                        // older-SDK branch.
                        if (WallpaperFallback.hasFallbackDialog()) {
                            WallpaperFallback.showFallbackDialog(this);
                        } else {
                            try {

                                if (filePath != "") {
                                    try {
                                        this.wallpaperPending = true;

                                        try (InputStream wallpaperInput = this.getResources().getAssets().open(filePath)) {
                                            WallpaperManager.getInstance(this).setStream(wallpaperInput);
                                        }

                                        return;
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
            return;
        }
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
	 * its content URI. If there is none and the file exists, a new row is inserted and its URI
	 * returned. Otherwise it returns null.
	 */
	private static Uri getMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		Cursor imageCursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);

		// The cursor is closed on both the found and not-found branches before any return.
		if (imageCursor != null && imageCursor.moveToFirst()) {
			int imageMediaId = imageCursor.getInt(imageCursor.getColumnIndex(BaseColumns._ID));
			imageCursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageMediaId));
		}
		if (imageCursor != null) {
			imageCursor.close();
		}

		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);

			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return null;
	}

	private Uri saveWallpaperFile(int photoIndex, boolean isWallpaper) {
		Uri photoUri;
		String filePath = photoFilePath(photoIndex);

		if (filePath != "") {

			photoUri = Uri.parse(filePath);

			if (photoUri != null) {

				File finalFile = null;

				String fileName = photoUri.getLastPathSegment();
				String ext = fileName.substring(fileName.lastIndexOf("."));
				if (isWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						ext = ".jpg";
					} else {
						ext = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						ext = ".jpg";
					}
				}

				// The public Pictures directory API exists from FROYO on; older versions build the
				// same path by hand from external storage.
				File pictureDir;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Red Wallpaper");
				else
					pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Red Wallpaper");
				// The result of mkdirs is not checked, so a directory that cannot be created shows
				// up only when the copy fails.
				if (!pictureDir.exists()) {
					pictureDir.mkdirs();
				}

				String photoPath = pictureDir.getAbsolutePath();
				if (photoPath != null) {
					photoPath = uniqueFileUri(photoPath, fileName, ext);
				}
				if (photoPath != null) {
					photoUri = Uri.parse(photoPath);
					if (photoUri != null) {
						finalFile = new File(photoUri.getPath());
					}
				} else {
					photoUri = null;
				}

				if (finalFile != null)
				{
					AssetManager am = this.getResources().getAssets();
					try {
						// openFd works only for assets stored uncompressed in the APK. A
						// compressed asset throws here, is logged, and null is returned.
						AssetFileDescriptor afd = am.openFd(filePath);
						copyAsset(afd, finalFile);

						// Asks the media scanner to index the new file so that getMediaUri can
						// find it.
						Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);

						sendBroadcast(mediaScannerIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is dropped, so nothing offers or indexes it.
						finalFile.delete();
						photoUri = null;
					}
				}
			} else {
				photoUri = null;
			}
		} else {
			photoUri = null;
		}

		return photoUri;
	}

	private static String uniqueFileUri(String photoPath, String fileName, String ext) {
		String uniqueFileName = fileName + ext;
		File testFile = new File(photoPath, uniqueFileName);
		int counter = 0;
		while (testFile.exists()) {
			counter++;
			uniqueFileName = fileName + counter + ext;
			testFile = new File(photoPath, uniqueFileName);
		}
		return "file://" + photoPath + File.separator + uniqueFileName;
	}

	/**
	 * Streams the asset's bytes into destFile in 8 KB chunks. Both streams are closed in finally,
	 * and any IOException is logged and rethrown so the caller can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File destFile) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		byte[] buffer = new byte[8192];
		int bytesRead;

		try {
			inputStream = new BufferedInputStream(afd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	/**
	 * The detail activity is looked up by name. If it is missing, the click does nothing.
	 */
	@Override
	public final void onItemClick(int itemPosition) {
		Intent fullImageIntent = null;
		try {
			Class<?> detailsClass = Class.forName("com.mivorio.dev811354.app926236.Gallery193626_Content");
			fullImageIntent = new Intent(this, detailsClass);
			fullImageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen reads the tapped position from "index_position".
			fullImageIntent.putExtra("index_position", itemPosition);

			ActivityNavigator.start(this, fullImageIntent);
		} catch (ClassNotFoundException cnfe) {
			// Should never end up here...
		}
	}

	@Override
	protected final boolean isDetailsBarVisible() {
		return false;
	}

	@Override
	protected final String getAnalyticsScreenName() {
		return "Photo Index";
	}

	/**
	 * Binds one thumbnail per entry of the photo_index_files array, sizing each cell to the square
	 * computed in onCreate.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

        int photoFilesArrayId = R.array.Gallery193626_photo_index_files;
		private final LayoutInflater inflater;
        String[] photoFiles;
		Resources resources;
        private int thumbnailSize;
		private ItemClickListener listener;
		private ImageLoader imageLoader = null;

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, thumbnailSize, listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // Built from the index array entry at the same position, under the same asset
                    // folder as photoFilePath.
                    final String photoFile = "Gallery193626/gallery_0/" + photoFiles[position];
                    ImageLoadTask loadTask = new ImageLoadTask(thumbnailHolder.thumbnail, photoFile);
                    // The tag records which asset this view expects. It is cleared only when the
                    // loader returns a drawable at once; otherwise it stays set while the load is
                    // left to loadTask.
                    thumbnailHolder.thumbnail.setTag(photoFile);

                    BitmapDrawable thumbnail = imageLoader.loadDrawable(photoFile, loadTask);

                    if (thumbnail != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(thumbnail);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(View view, int thumbnailSize, ItemClickListener clickListener) {
                super(view);

                listener = clickListener;
                view.setOnClickListener(this);
				// Without wallpaper or share, no context menu listener is attached, so long-press
				// shows no menu.
				if (Gallery193626.wallpaperSupported || Gallery193626.shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(imageParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can return NO_POSITION while the item is being changed,
                    // and that value is passed on as is.
                    final int position = getAdapterPosition(); // gets item position
                    listener.onItemClick(position);
                }
            }

			/**
			 * Each entry's item id is the adapter position and its group id selects the action.
			 * onContextItemSelected depends on both.
			 */
			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				final int position = this.getAdapterPosition(); // gets item position

				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery193626.wallpaperSupported) {
					contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery193626.shareEnabled) {
					contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
        }

		/**
		 * The file list is read once here, so getItemCount is fixed for the adapter's lifetime.
		 */
		public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();

            photoFiles = resources.getStringArray(photoFilesArrayId);

			this.thumbnailSize = thumbnailSize;

			this.listener = listener;
		}
	}
	
}
