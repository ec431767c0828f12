/*
 * Shows the gallery's photos in a swipeable pager, one PhotoViewerFragment per entry of the photo
 * file array, and offers sharing, setting as wallpaper and a caption toggle from both the options
 * menu and a context menu. Each photo path is an array entry prefixed with ASSETS_PREFIX and is
 * read from the app's assets. Sharing copies the asset into internal files and hands out a
 * provider URI. Setting a wallpaper either streams the asset straight to WallpaperManager, or
 * saves a copy to public Pictures and offers an ATTACH_DATA chooser. Caption visibility is one
 * activity-wide flag, kept in the saved-state bundle and pushed to cached fragments through the
 * adapter's weak references.
 */
package com.mivorio.dev811354.app926236;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery193626_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
  
  /**
   * Prepended to every file name from the photo_files array by both getPhotoPath and the adapter,
   * so it must end with a slash.
   */
  static final String ASSETS_PREFIX = "Gallery193626/gallery_0/"; 

    /**
     * Static, so one helper serves every instance of this activity; isAdsEnabled queries it with
     * the current activity.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

  /**
   * requestWallpaperSet sets this to 2, the only code handled in onRequestPermissionsResult.
   */
  private int permissionRequestCode;

  @Override
  protected final boolean isAdsEnabled(){
    return adHelper.isEnabled(this, "none");
  }

  @Override
  protected final boolean isDetailsBarVisible()
      {
          return true;
      }

  	
  
  @Override
  public final int getThemeResId()
  	{
      int res = super.getThemeResId();
      // Swaps each unpinned detail theme for its pinned counterpart, keeping the with-image or
      // no-image choice; any other theme id is returned unchanged.
      if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      {
      	res = R.style.DetailOverrides_PinnedWithBackgroundImage;	
      }
      else if (res == R.style.DetailOverrides_UnpinnedNoImage)
      {
      	res = R.style.DetailOverrides_PinnedNoImage;	
      }    	
      
      return res;
  	}
  
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;
  int pendingIndex = -1;
  /**
   * When true, onCreate moves the pager to the index_position extra of the launching intent.
   */
  private boolean processIntentIndex = true;
  /**
   * Fixed at construction from FeatureFlags; gates both wallpaper menu entries and both wallpaper
   * code paths.
   */
  private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsDefault = true;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set just before a direct WallpaperManager stream set, and cleared on IOException or by
   * WallpaperSetReceiver, so the success toast only follows a set this activity made itself.
   */
  private boolean wallpaperPending = false;
  
  private boolean captionsVisible = captionsDefault;
  // nullable
  private ImageLoader imageLoader = null;

  @Override
  public final String[] getActivityClassNames() {
      return getResources().getStringArray(R.array.activity_000_classes);
    }
  
  @Override
  protected final String  getAnalyticsScreenName() {
    return "Photo";
  }

  @Override
  protected final void setContentLayout() {
      setContentView(R.layout.photo_main);
  }

  @Override
      protected final String getActivityTitle() {
       return getString(R.string.Gallery193626_activity_title);
  } 
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          initializeActivity();

          
          // A saved bundle wins over captionsDefault; onRestoreInstanceState later reads the same
          // key again.
          if (savedInstanceState != null){
              captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
          }
          else {
              captionsVisible = captionsDefault;                  
          }
          
          // Obtained before the adapter exists, so every fragment built by getItem is handed this
          // loader.
          imageLoader = ImageLoader.getInstance(this);
          
          IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
          // Paired with unregisterReceiver in onDestroy; the receiver must stay registered while a
          // wallpaper set may be pending.
          registerReceiver(wallpaperReceiver, filter);

          pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
          
          pager = (PhotoViewPager)findViewById(R.id.pager);
          // Set margin - use a fixed number of density-independant pixels (dp)
          int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources().getDisplayMetrics());
          // The 16 dp gap scales with display density, e.g. 32 px at a density of 2.0; the int
          // cast drops any fraction.
          pager.setPageMargin(pageMargin);
          pager.setAdapter(pagerAdapter);
          // onPageScrolled and onPageSelected keep the captions of visible pages in step with
          // captionsVisible.
          pager.setOnPageChangeListener(this);
          // Long-pressing the pager opens the menu built in onCreateContextMenu.
          registerForContextMenu(pager);
          
          // A missing bundle or extra yields -1, which leaves the pager on its first page; a valid
          // index is jumped to without a scroll animation.
          if (processIntentIndex)
      {
          Bundle bundle = this.getIntent().getExtras();
          int index = -1;
          if (bundle != null) {
            index = bundle.getInt("index_position", -1);
          }
          if (index != -1)
          {
              pager.setCurrentItem(index, false);         
          }
      }
      
     LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
     // The same banner setup is repeated in refreshAds.
     AdBannerHelper.setupBanner(this, adLayout, AdConfig.Placement.CONTENT);
  }

  @Override
    public void onDestroy() {
      super.onDestroy();
    
      unregisterReceiver(wallpaperReceiver);
    }

  

    @Override
    public final void refreshAds() {
        super.refreshAds();

        LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdBannerHelper.setupBanner(this, adLayout, AdConfig.Placement.CONTENT);
    }

  /**
   * Returns null when sharing is off, the index has no file, or copying or building the URI
   * throws; otherwise the copy is named after the current time in milliseconds plus the asset's
   * extension, so repeated shares never overwrite each other.
   */
  private Intent buildShareIntent(int index)
  {
      if (shareEnabled)
      {
      
          Intent share = new Intent(Intent.ACTION_SEND);                      
          share.setType("image/*");
          
          String filePath = getPhotoPath(index);
          if (filePath == "")
          {
              return null;
          }
          
          // Make a copy in the files directory to share
          
          String fileExt = filePath.substring(filePath.lastIndexOf("."));
          String outFileName = System.currentTimeMillis() + fileExt;
          File outFile = new File(getFilesDir(), outFileName);
  
          try       
          {
              // Copies in 1 KB chunks; try-with-resources closes both streams before the provider
              // URI is built, so the copy is complete when shared.
              try (InputStream in = getAssets().open(filePath);
                   OutputStream out = new FileOutputStream(outFile))
              {
                  byte buf[] = new byte[1024];
                  int len;

                  while((len=in.read(buf, 0, buf.length)) > 0){
                      out.write(buf, 0, len);
                  }
              }

              // The authority is the package name plus ".provider"; the URI points at the private
              // copy in getFilesDir.
              Uri shareUri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", outFile);
  
              // Without this grant the receiving app could not open the content URI.
              share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              share.putExtra(Intent.EXTRA_STREAM, shareUri);
              return share;  
          }
          catch (Exception unused)
          {
              // On error, just return null.
              return null;
          }
      }
      else
      {
          return null;
      }
  }
  
  /**
   * Wraps the share intent in a chooser titled share_using; a null from buildShareIntent passes
   * straight through.
   */
  private Intent createShareChooser(int index)
  {
      if (shareEnabled)
      {
          Intent share = this.buildShareIntent(index);
          if (share == null)
          {
              return null;
          }
        
          return Intent.createChooser(share, getString(R.string.share_using));
      }
      else
      {
          return null;          
      }
  }

  /**
   * Returns an empty string as the no-photo marker when the index is negative, past the array end
   * or its entry is empty; e.g. index 5 with 5 entries yields it, and callers check for it before
   * opening assets.
   */
  private String getPhotoPath(int index)
  {
      Resources resources = getResources();
      String[] fileNames = resources.getStringArray(R.array.Gallery193626_photo_files);

      if ((index <0) || (index >= fileNames.length) || "".equals(fileNames[index]))
          return "";

      return ASSETS_PREFIX + fileNames[index];    
  }

  /**
   * instantiateItem returns the fragment already held for the position or creates one, and also
   * refreshes the weak reference in fragmentRefs; positions outside 0 to getCount()-1 are ignored.
   */
  private void updateFragment(int position, boolean captionsVisible, boolean animate)
  {
      if ((position >= 0) && (position < pagerAdapter.getCount()))
      {
          PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);                
          if (fragment != null) {
              fragment.setCaptionsVisible(captionsVisible, animate);
          }
      }
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
      {
          // Update the current and the next page without animation
          updateFragment(position, captionsVisible, false);
          
          // During a swipe the next page is partly visible too; on the last page position + 1
          // equals getCount and updateFragment skips it.
          updateFragment(position + 1, captionsVisible, false);
      }
  
  @Override
      public final void onPageScrollStateChanged(int state) {  
          
      }

  @Override
      public final void onPageSelected(int position) {  
          // Cleared on every page change before the newly selected page's captions are synced.
          pager.currentView = null;
          updateFragment(position, captionsVisible, false);
      }

  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.photo_viewer_options_menu, menu);
  
      if (menu != null)
      {
          // The captions toggle is offered only when captions start visible by default.
          if (!captionsDefault)
          {
             menu.removeItem(R.id.captions);
          }
          
          if (!wallpaperSupported)
          {
              menu.removeItem(R.id.set_as_wallpaper);   
          }
      }
      

      if (shareEnabled)
      {
          // Share is added in code rather than in the inflated menu and is kept in the action bar
          // with its icon.
          MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
          if (shareItem != null)
          {
              shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);                                                  
              shareItem.setIcon(R.drawable.ic_share_black_24dp);
          }
      } 
      
  return super.onCreateOptionsMenu(menu);
  }

  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Handle item selection
      switch (item.getItemId()) {
          case R.id.share:
          {
              // Shares whichever page is showing; a null chooser means nothing to share and the
              // item is still consumed.
              Intent sharePic = this.createShareChooser(pager.getCurrentItem());
                  
              if (sharePic != null)
              {
                  startActivity(sharePic);
              }
              return true;
          }
          case R.id.set_as_wallpaper:
          {
              requestWallpaperSet();
              return true;
          }
          case R.id.captions:
          {        
              
              final int current = pager.getCurrentItem();
              // The flag flips first so the current page animates to the new state and getItem
              // gives any later fragment the same state.
              captionsVisible = !captionsVisible;
              updateFragment(current, captionsVisible, true);
              
              // Other pages change without animation; positions never created, destroyed or
              // garbage-collected give a null fragment and are skipped.
              for (int i = 0; i < pagerAdapter.getCount(); ++i)
              {
                  Fragment cached = null;
                  WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                  if (fragmentRef != null)
                  {
                      cached = fragmentRef.get();
                  }
                  PhotoViewerFragment fragment = (PhotoViewerFragment)cached;                
                  
                  //Updated current fragment captions already
                  if ((i != current) && (fragment != null)) 
                  {
                      fragment.setCaptionsVisible(captionsVisible, false);
                  }
              }
              
            return true;
          }
          default:
              return super.onOptionsItemSelected(item);
      }
  }

  private void requestWallpaperSet()
      {
         // If the permission is already granted the wallpaper is set at once; otherwise the set
         // resumes in onRequestPermissionsResult under code 2.
         permissionRequestCode = 2;        
         int permissionCheck = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
         if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
             if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                     android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
             {
                 // Both dialog buttons share this listener, and only the positive button goes on
                 // to request the permission.
                 showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() 
                     {
                         @Override
                         public final void onClick(DialogInterface dialog, int which) {
                             switch (which) {
                                 case DialogInterface.BUTTON_POSITIVE:          
                                     ActivityCompat.requestPermissions(Gallery193626_Content.this,
                                             new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                             permissionRequestCode);
                                     break;
                                 }
                             }
                     });
                 
             }
             else
             {
                 ActivityCompat.requestPermissions(this,
                         new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                         2);
             }
             return;
         }	            
         
         setWallpaper(pager.getCurrentItem());         
      }    
  
  /**
   * The same callback serves OK and Cancel, so it must check which button was pressed.
   */
  private void showPermissionDialog(String message, DialogInterface.OnClickListener callback) 
      {
          AlertDialog.Builder dlg = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, callback).setNegativeButton(android.R.string.cancel, callback);    	
          dlg.create().show();
  } 
  
  @Override
  public void onRequestPermissionsResult(int requestCode,
          String permissions[], int[] grantResults) {
      switch (requestCode) {
          // Only the first result is checked because only one permission is requested; an empty
          // array means the request was cancelled.
          case 2: {
              // If request is cancelled, the result arrays are empty.
              if (grantResults.length > 0
                      && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  setWallpaper(pager.getCurrentItem());                
              }
              break;
          }


          default:
          {
              super.onRequestPermissionsResult(requestCode, permissions, grantResults);	            	    	            	
          }
      }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
      {
      super.onCreateContextMenu(menu, v, menuInfo);        
      
      menu.setHeaderTitle(R.string.photo_context_menu_title);

      // Items are told apart by group id (1 wallpaper, 3 share) because every item id here is 0;
      // onContextItemSelected switches on the group.
      if (wallpaperSupported)
      {
          menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if (shareEnabled)
      {
          menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    
          int index = pager.getCurrentItem();
          // -1 is treated as no current page and the item goes to the superclass.
          if (index == -1)
          {
              return super.onContextItemSelected(item);
          }

          switch(item.getGroupId())
          {
              case(1):{
                  if (wallpaperSupported)
                  {
                      requestWallpaperSet();			
              }

                  return true;	    		
              }
              case(2):{
                  return true;	    		
              }              
              case(3):{
                  if (shareEnabled)
                  {
      
                      Intent sharePic = this.createShareChooser(index);
                      
                      if (sharePic != null)
                      {
                          startActivity(sharePic);                        
                  }
                  }
            return true;
          }
          default:
              return super.onContextItemSelected(item);
          }
      }
  
  /**
   * From Gingerbread on, or when WallpaperFallback asks for the chooser, the intent path is taken;
   * only older builds stream the asset directly.
   */
  private void setWallpaper(int index)
  {
      if (wallpaperSupported)
          {
              if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperFallback.useChooser())
              {
                  setWallpaperViaIntent(index);
              }
              else
              {
                  String path = getPhotoPath(index);
                  if (path != "")
                  {
                      try
                      {
                          // Set before streaming so the wallpaper-changed broadcast finds it true
                          // and shows the success toast.
                          wallpaperPending = true;
                          try (InputStream src = getResources().getAssets().open(path))
                          {
                              WallpaperManager.getInstance(this).setStream(src);
                          }
                      }
                      catch (IOException except)
                      {
                          wallpaperPending = false;
                          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                      }
                  }
              }
          }
  }

  
  /**
   * Saves a copy to Pictures, resolves its media store URI and offers an ATTACH_DATA chooser; if
   * no activity handles it, a fallback dialog is shown or the asset is streamed directly.
   */
  private void setWallpaperViaIntent(int index)
  {
      if (wallpaperSupported)
      {
          String path = getPhotoPath(index);
          if (path != "")
          {
                Uri imagePath = savePhotoToPictures(index, wallpaperSupported);
                if (imagePath == null)
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                // The chooser gets a media store uri for the saved copy
                Uri mediaUri = findMediaUri(this, new File(imagePath.getPath()));
            if (mediaUri != null)
                {
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    
                    setAs.setDataAndType(mediaUri, "image/*");
                    // The mimeType extra repeats the intent type for receivers that read it from
                    // extras.
                    setAs.putExtra("mimeType", "image/*");

                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);                

                    Intent chooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
                    // Started as a new task, as the chooser's own flags require.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
                    try
                    {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException except)
                    {
                        if (WallpaperFallback.hasFallbackDialog())
                        {
                            WallpaperFallback.showFallbackDialog(this);
                        }
                        else
                        {                            
                        try
                        {
                        if (path != "")
                        {
                            try
                            {
                                wallpaperPending = true;
                                try (InputStream src = getResources().getAssets().open(path))
                                {
                                    WallpaperManager.getInstance(this).setStream(src);
                                }
                            }
                            catch (IOException newExcept)
                            {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                
                            }
                        }
                        }
                        catch (NullPointerException npe) {
                            
                        }
                        }
                    }
                }
          }
      }
      
  }
  
  // Looks up the media store uri of a file, inserting the file if it is not indexed yet
  private static Uri findMediaUri(Context context, File file)
  {
      // Matches the _data column against the absolute path; a hit with _ID 42 returns the images
      // external content URI with /42 appended. With no hit, an existing file is inserted and the
      // insert's URI returned, and a missing file gives null.
      String filePath = file.getAbsolutePath();
      
      String[] fileColumns = {MediaStore.Images.Media._ID};
      String selection = "_data=? ";
      String[] selectionArgs = new String[] {filePath};
       
      Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileColumns, selection, selectionArgs, null);

      if (cursor != null && cursor.moveToFirst()) { 
              int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID); 
              int id = cursor.getInt(columnIndex); 
              // The cursor is closed on both the found and not-found paths before returning.
              cursor.close();
              return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)); 
      } 
      if (cursor != null) {
              cursor.close();
      }
      if (file.exists()) { 
              ContentValues values = new ContentValues(); 
              values.put(MediaStore.Images.Media.DATA, filePath); 
              return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values); 
      } 
      else { 
              return null; 
      } 

  }
  
  private Uri savePhotoToPictures(int index, boolean isWallpaper) {
      String path = getPhotoPath(index);
      if (path == "")
      {
          return null;
      }
  
        Uri photoUri = Uri.parse(path);
    if (photoUri != null) {        
        String fileName = photoUri.getLastPathSegment();        
        String fileExt = fileName.substring(fileName.lastIndexOf("."));
        String baseFileName = fileName;
        
       if (isWallpaper) {
           if (fileName != null && !"".equals(fileName)) {
               fileExt = fileName.substring(fileName.lastIndexOf("."));
               baseFileName = "wallpaper";
           } else {
               baseFileName = "wallpaper";
               fileExt = ".jpg";
           }
       } else {
           if (fileName == null || "".equals(fileName)) {
               baseFileName = "image";
               fileExt = ".jpg";
           }
       }

       
        File dirPictures;
        // From Froyo on the public Pictures directory is asked for; older builds assemble the same
        // path by hand under external storage; both end in the same named subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dirPictures = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), File.separator + "Red Wallpaper");
        }
        else {
            dirPictures = new File(Environment.getExternalStorageDirectory() + File.separator + 
                                   "Pictures" + File.separator + "Red Wallpaper");
        }
        if (!dirPictures.exists()) {
            // Creates the subfolder and any missing parents on first use.
            dirPictures.mkdirs();
        }
        String filePath = dirPictures.getAbsolutePath();
        if (filePath != null) {
            filePath = uniqueFilePath(filePath, baseFileName, fileExt);
        }
        Uri uri = null;
        if (filePath != null) {
            uri = Uri.parse(filePath);
        }
        
        File newFile = null;
        if (uri != null) {
            newFile = new File(uri.getPath());
        }

        if (newFile != null) {
            try {
               AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                copyStream(afd, newFile);
                // Asks the media scanner to index the new copy; findMediaUri also inserts the file
                // itself if it is not indexed yet.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE , uri);
                this.sendBroadcast(scanIntent);
            } catch (IOException except) {
                except.printStackTrace();
                // A partial copy is dropped, so nothing offers or indexes it.
                newFile.delete();
                uri = null;
            }
        }
        return uri;
    }
    return null;
    }

  

  private static String uniqueFilePath(String filePath, String fileName, String fileExt) {
    
      String uniqueName = fileName + fileExt;
    File file = new File(filePath, uniqueName);
    int count = 0;
    while (file.exists()) {
        uniqueName = fileName + ++count + fileExt;
        file = new File(filePath, uniqueName);
      }
    return "file://" + filePath + File.separator + uniqueName;
  }

  /**
   * Copies the asset through 8 KB buffered reads; both streams are closed in finally, and any
   * IOException is printed and rethrown so savePhotoToPictures deletes the partial file.
   */
  private static void copyStream(AssetFileDescriptor afd, File newFile) throws IOException {
    BufferedInputStream input = null;
    BufferedOutputStream output = null;

    try {
      byte[] data = new byte[1024 * 8];
      input = new BufferedInputStream(afd.createInputStream());
      output = new BufferedOutputStream(new FileOutputStream(newFile));
      int count = 0;
      while ((count = input.read(data)) != -1) {
        output.write(data, 0, count);
        }
    } catch (IOException except) {
        except.printStackTrace();
        throw except;
    }
    finally {
        try {
            if (input != null) {
                    input.close();
            }
            if (output != null) {
                    output.close();
            }
        } catch (IOException except) {
            except.printStackTrace();
            throw except;
        }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState){
      super.onSaveInstanceState(outState);
          
      if (outState != null){
          // Stored under CaptionState, the key read with a default of true in both onCreate and
          // onRestoreInstanceState.
          outState.putBoolean("CaptionState", captionsVisible);
      }
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if (savedInstanceState != null){              
          // Restored before super so fragments restored by the superclass can use the current
          // flag.
          captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      }

      // Always call the superclass so it can restore the view hierarchy
      super.onRestoreInstanceState(savedInstanceState);
      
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

  /**
   * Receives ACTION_WALLPAPER_CHANGED; it toasts only when wallpaperPending is set and then clears
   * it, so wallpaper changes made elsewhere show nothing.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {
      private WallpaperSetReceiver() {
        super();
      }

      @Override
      public final void onReceive(Context context, Intent intent) {
          if (Gallery193626_Content.this.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
          }
      }
  }
  
  /**
   * Builds one PhotoViewerFragment per file entry and records each live fragment in fragmentRefs
   * by position, so the activity can reach shown pages without keeping them in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

      Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

      public PhotoPagerAdapter(FragmentManager fm) {
          super(fm);
      } 

      @Override
      public final int getCount() {
          // Read from resources on every call, so the page count is always the length of the photo
          // files array.
          return getResources().getStringArray(R.array.Gallery193626_photo_files).length;            
          
      }

      @Override
      public final Fragment getItem(int i) {
          Resources res = getResources();    
          if (res == null)
          {
              return null;
          }
  
          String[] fileNames = res.getStringArray(R.array.Gallery193626_photo_files);
          String[] photoTitles = res.getStringArray(R.array.Gallery193626_photo_titles);  
          String[] photoCaptions = res.getStringArray(R.array.Gallery193626_photo_captions);
          
          if (fileNames == null || photoTitles == null || photoCaptions == null)
          {            
              return null;
          }

          // Titles and captions share index i with file names, so those arrays must be at least as
          // long as the file array.
          return PhotoViewerFragment.newInstance(Gallery193626_Content.ASSETS_PREFIX + fileNames[i], photoTitles[i], photoCaptions[i], captionsVisible, imageLoader);
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object)  {
          super.destroyItem(container, position, object);
          
          // The map entry stays, but its reference is cleared, so later lookups get null and skip
          // the page.
          WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
          if (fragmentRef != null)
          {
              fragmentRef.clear();
          }  
      }

      @Override
      public final Object instantiateItem(ViewGroup container, int position) {
          // The superclass returns an existing fragment or a new one from getItem; the stored weak
          // reference is replaced each time.
          Object item = super.instantiateItem(container, position);
          if (item != null)
          {
              Fragment fragment = (PhotoViewerFragment)item;
              WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
              if (fragmentRef != null)
              {
                  fragmentRef.clear();
              }                    
              fragmentRef = new WeakReference<>(fragment);
              fragmentRefs.put(position, fragmentRef); 
          }
          return item;
      }

  }
    
}
