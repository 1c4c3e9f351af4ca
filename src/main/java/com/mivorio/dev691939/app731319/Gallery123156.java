/*
 * Shows the bundled asset photos in a grid and lets the user open one, set one as wallpaper, or
 * share it. onCreate sizes square thumbnails from the display and attaches GalleryAdapter. Its
 * view holders launch the detail activity on tap and build a context menu whose group id (1
 * wallpaper, 3 share) and item id (adapter position) reach onContextItemSelected. The wallpaper
 * path checks the storage write permission, possibly resuming later through
 * onRequestPermissionsResult with pendingItemId. setAsWallpaper then either streams the asset to
 * WallpaperManager or exports it to the public pictures folder and offers its media store URI
 * through a chooser; wallpaperPending links the direct route to the change receiver's toast.
 */
package com.mivorio.dev691939.app731319;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.os.Build;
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

public class Gallery123156 extends MivorioActivity
{
	/**
	 * Static, so all instances of this activity share one helper; only isParentReachable reads it.
	 */
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	GalleryAdapter adapter;
	/**
	 * -1 marks the style as not yet resolved, so onCreate asks ThemeResolver at most once per
	 * instance.
	 */
	int styleId = -1;
	private int pendingIndex = -1;
	/**
	 * False whenever MarketUtils.isRestricted() returns true at construction; it gates the
	 * wallpaper menu entry, its handler and setAsWallpaper.
	 */
	private boolean canSetWallpaper = !MarketUtils.isRestricted();
	private boolean canShare = true;
	/**
	 * Set true just before a direct WallpaperManager.setStream call, cleared on failure or once
	 * the receiver has shown its toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Computed in onCreate before the adapter exists; every view holder reads it to size its
	 * thumbnail, so it must be set first.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
	 * list.
	 */
	private int layoutType = 1;
	/**
	 * Adapter position saved before a permission request so onRequestPermissionsResult can resume
	 * the wallpaper action for the same photo.
	 */
	private int pendingItemId;
	/**
	 * Set to 2 before the rationale dialog so its request matches case 2 in
	 * onRequestPermissionsResult.
	 */
	int storagePermissionRequestCode;

	/**
	 * Listens for wallpaper-changed broadcasts; the toast appears only while a direct set is
	 * pending, and clearing the flag keeps later changes silent.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	}

	/**
	 * Copies the asset at index into a folder under the public pictures directory under a name no
	 * existing file uses, asks the media scanner to index it, and returns its file URI. Returns
	 * null when the asset entry is empty; after a failed copy it deletes the partial file and
	 * shows a toast, yet still returns the URI.
	 */
	private Uri exportPhotoToStorage( int index, boolean isWallpaper )
	{
		Uri result = null;

		File destinationFile = null;

		String filePath = getAssetPath( index );
		if(filePath != "")
		{
			Uri fileUri = Uri.parse( filePath );
			if(fileUri != null)
			{
				String lastSegment = fileUri.getLastPathSegment();
				// Takes the text from the last dot, e.g. "sunset.jpg" gives ".jpg". Asset names
				// must contain a dot: without one lastIndexOf gives -1 and substring throws.
				String extension = lastSegment.substring( lastSegment.lastIndexOf( "." ) );
				String namePart = lastSegment;
				if(isWallpaper)
				{
					if(lastSegment != null && !"".equals( lastSegment ))
					{
						extension = lastSegment.substring( lastSegment.lastIndexOf( "." ) );
						namePart = "wallpaper";
					}
					else
					{
						namePart = "wallpaper";
						extension = ".jpg";
					}
				}
				else
				{
					if(lastSegment != null && !"".equals( lastSegment ))
					{
					}
					else
					{
						namePart = "image";
						extension = ".jpg";
					}
				}

				File pictureDir;
				// From API 8 the platform's public pictures directory is used; older builds
				// assemble the equivalent path by hand under the external storage root.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					pictureDir = new File( Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES ),
						File.separator + "Black Goku Zamasu Wallpaper" );
				}
				else
				{
					pictureDir = new File( Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +
										   "Black Goku Zamasu Wallpaper" );
				}

				// Creates the folder and any missing parents on the first export.
				if(!pictureDir.exists())
				{
					pictureDir.mkdirs();
				}

				String dest = pictureDir.getAbsolutePath();
				if(dest != null)
				{
					dest = buildFileName( dest, namePart, extension );
				}
				if(dest != null)
				{
					result = Uri.parse( dest );
					if(result != null)
					{
						destinationFile = new File( result.getPath() );
					}
				}
				if(destinationFile != null)
				{
					try
					{
						AssetFileDescriptor afd = getResources().getAssets().openFd( filePath );
						copyFile( afd, destinationFile );
						// The scan request lets the new file reach the media store, where
						// setAsWallpaper looks it up by path.
						sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result ) );
					}
					catch(IOException e)
					{
						e.printStackTrace();
						destinationFile.delete();
						Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Maps a position to an asset path via the photo_files array; an empty entry yields "". The
	 * index must be within that array, and the adapter counts items from a different array, so
	 * both arrays must list photos in the same order.
	 */
	private String getAssetPath( int index )
	{
		String[] photoFiles = getResources().getStringArray( R.array.Gallery123156_photo_files );
		return !"".equals( photoFiles[index] ) ? "Gallery123156/gallery_731319_691939_123156/" + photoFiles[index] : "";
	}

	/**
	 * Copies a photo from assets to a file that other applications can read.
	 *
	 * @param afd The asset to copy.
	 * @param destinationFile The destination file.
	 * @throws IOException if the file copy fails.
	 */
	private static void copyFile( AssetFileDescriptor afd, File destinationFile ) throws IOException
	{

		InputStream inputStream = null;
		OutputStream outputStream = null;
		try
		{
			// Streams in 8 KB chunks; read returns -1 at end of stream, and only the n bytes
			// actually read are written.
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream( afd.createInputStream() );
			outputStream = new BufferedOutputStream( new FileOutputStream( destinationFile ) );
			int n = 0;
			while((n = inputStream.read( buffer )) != -1)
			{
				outputStream.write( buffer, 0, n );
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			// The output stream's close flushes its buffer, so an error there means the file is
			// incomplete and is rethrown as a copy failure.
			try
			{
				if(inputStream != null)
				{
					inputStream.close();
				}
				if(outputStream != null)
				{
					outputStream.close();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	private static String buildFileName( String dir, String baseName, String ext )
	{
		String name = baseName + ext;
		File f = new File( dir, name );
		int i = 0;
		while(f.exists())
		{
			name = baseName + (++i) + ext;
			f = new File( dir, name );
		}
		return "file://" + dir + File.separator + name;
	}

	/**
	 * Before Gingerbread without wallpaper permission the asset is streamed straight into
	 * WallpaperManager. Otherwise it is exported, a media store URI is found or inserted, and an
	 * attach-data chooser is shown; if no activity handles that, app settings open or the direct
	 * stream is tried instead.
	 */
	@SuppressWarnings( "deprecation" )
	private void setAsWallpaper( int index )
	{
		if(canSetWallpaper)
		{
			Uri photoUri = null;

			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.hasWallpaperPermission())
			{
				String filePath = getAssetPath( index );
				if(filePath != "")
				{
					try
					{
						// Set before setStream so the wallpaper-changed broadcast that follows
						// finds the flag already true.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open( filePath );
						try
						{
							WallpaperManager.getInstance( this ).setStream( is );
						}
						finally
						{
							is.close();
						}
						getActivityTitleForAnalytics();
					}
					catch(IOException e)
					{
						wallpaperPending = false;
						Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
					}
				}
			}
			else if(canSetWallpaper)
			{
				String filePath = getAssetPath( index );
				if(filePath != "")
				{
					// canSetWallpaper is true inside this branch, so the export uses wallpaper
					// naming.
					Uri exportedUri = exportPhotoToStorage( index, canSetWallpaper );
					// The path is non-empty here, so exportPhotoToStorage reaches Uri.parse and
					// returns a URI even if the copy failed.
					File imageFile = new File( exportedUri.getPath() );
					final String absPath = imageFile.getAbsolutePath();
					int theId = -1;
					// Looks for an existing media store row whose _data column equals the exported
					// file's absolute path.
					Cursor cursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
																"_data=? ",
																new String[]{absPath}, null );
					if(cursor != null && cursor.moveToFirst())
					{
						theId = cursor.getInt( cursor.getColumnIndex( "_id" ) );
						// Builds the row's content URI from its id, e.g. id 42 gives
						// EXTERNAL_CONTENT_URI followed by /42.
						photoUri = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(theId) );
					}
					else
					{
						// The scan request is asynchronous, so the row may not exist yet; a new
						// row is inserted only when the file really was written.
						if(imageFile.exists())
						{
							// Image isn't in the media database. Insert it there instead.
							ContentValues values = new ContentValues();
							values.put( MediaStore.Images.Media.DATA, absPath );
							photoUri = getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
						}
					}
					// Closed after both branches, because the cursor can be non-null even when it
					// has no rows.
					if(cursor != null)
					{
						cursor.close();
					}
					if(photoUri != null)
					{
						// ATTACH_DATA with an image type lets any app that accepts images receive
						// the photo; the mimeType extra repeats the type for receivers that read
						// it from extras.
						Intent theIntent = new Intent( Intent.ACTION_ATTACH_DATA );
						theIntent.setDataAndType( photoUri, "image/*" );
						theIntent.putExtra( "mimeType", "image/*" );
						Intent chooserIntent = Intent.createChooser( theIntent, getString( R.string.set_as_chooser_title ) );
						// NEW_TASK lets the chosen app start in its own task.
						chooserIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

						try
						{
							getActivityTitleForAnalytics();
							startActivity( chooserIntent );
						}
						catch(ActivityNotFoundException e)
						{
							// No activity took the image: open the settings or set the wallpaper directly.
							if(PermissionHelper.canOpenSettings())
							{
								PermissionHelper.openAppSettings( this );
							}
							else
							{
								try
								{
									// Same direct-stream fallback as the pre-Gingerbread branch,
									// including the pending flag for the receiver's toast.
									if(filePath != "")
									{
										try
										{
											wallpaperPending = true;
											InputStream is = getResources().getAssets().open( filePath );
											try
											{
												WallpaperManager.getInstance( this ).setStream( is );
											}
											finally
											{
												is.close();
											}
											getActivityTitleForAnalytics();
										}
										catch(IOException e2)
										{
											wallpaperPending = false;
											Toast.makeText( this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG ).show();
										}
									}
								}
								catch(NullPointerException e2)
								{
								}
							}
						}

					}
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		IntentFilter wallpaperChangeFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
		// Registered before anything else so a wallpaper change during this activity's life is
		// always seen.
		registerReceiver( wallpaperReceiver, wallpaperChangeFilter );

		if(styleId == -1)
		{
			styleId = ThemeResolver.resolveStyleId( Gallery123156.this );
		}

		setToolbarTitle( R.string.Gallery123156_activity_title );

		recyclerView = findViewById( R.id.recycler );
		if(recyclerView != null)
		{
			Display display = ((WindowManager) getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
			// Starts from a third of the shorter screen side. Example: 1000x1920 gives min(333,
			// 640) = 333, then 1000/333 = 3 while 1000/333.0 is about 3.003, so columns become 4.
			thumbnailSize = Math.min( display.getWidth() / 3, display.getHeight() / 3 );
			columnCount = display.getWidth() / thumbnailSize;
			if(columnCount < (display.getWidth() / (double) thumbnailSize))
			{
				columnCount++;
			}
			// Recomputed so the columns fill the width: in the example 1000/4 makes each thumbnail
			// 250 px.
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize( true );

			switch(layoutType)
			{
				case (0):
					layoutManager = new LinearLayoutManager( this );
					break;
				case (1):
					layoutManager = new GridLayoutManager( this, columnCount );
					break;
				default:
					layoutManager = new LinearLayoutManager( this );
					break;
			}
			recyclerView.setLayoutManager( layoutManager );
			adapter = new GalleryAdapter( this );
			if(layoutType == 1)
			{
				// Spacing is added only for the grid layout.
				recyclerView.addItemDecoration( new GridSpacingDecoration( this ) );
			}
			recyclerView.setAdapter( adapter );
		}
		AdHelper.loadContentAd( Gallery123156.this, findViewById( R.id.contentAdLayout ) );
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistered here to balance the registration in onCreate.
		this.unregisterReceiver( wallpaperReceiver );
	}

	@SuppressWarnings( "deprecation" )
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		return super.onOptionsItemSelected( item );
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults )
	{
		// Code 2 is the storage permission request made for the wallpaper action.
		switch(requestCode)
		{
			case (2):
			{
				// If request is cancelled, the result arrays are empty.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Resumes the wallpaper action for the remembered position; a denial, or a
					// cancellation with empty arrays, does nothing.
					setAsWallpaper( pendingItemId );
				}
				break;
			}
			default:
			{
				super.onRequestPermissionsResult( requestCode, permissions, grantResults );
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString( R.string.Gallery123156_activity_title );
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray( R.array.activity_000_classes );
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isParentReachable()
	{
		// The up navigation target is reachable only when the theme helper reports the "material"
		// theme.
		return themeHelper.hasTheme( this, "material" );
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected void setContentView()
	{
		setContentView( R.layout.photo_index_main );
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public boolean onContextItemSelected( MenuItem item )
	{
		boolean retval = true;
		// The item id carries the adapter position and the group id the action; an id of -1 means
		// no valid position and goes to the superclass.
		final int index = item.getItemId();
		if(index != -1)
		{
			switch(item.getGroupId())
			{
				case (1):
				{
					//WallpaperContextMenuResponse
					if(canSetWallpaper)
					{
						storagePermissionRequestCode = 2;
						pendingItemId = index;
						// The permission check comes first; only when it passes does the wallpaper
						// run at once.
						if(ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) !=
								PackageManager.PERMISSION_GRANTED)
						{
							if(ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ))
							{
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String message = getString( R.string.file_save_permission_request );

								// The dialog's OK button issues the request, whose result comes
								// back in onRequestPermissionsResult with code 2.
								new android.support.v7.app.AlertDialog.Builder( this )
										.setMessage( message )
										.setPositiveButton( android.R.string.ok,
										new DialogInterface.OnClickListener()
										{
											@SuppressWarnings("deprecation")
											@Override
											public void onClick( DialogInterface dialogInterface, int which )
											{
												switch(which)
												{
													case Dialog.BUTTON_POSITIVE:
													{
														ActivityCompat.requestPermissions( Gallery123156.this,
																						   new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
																						   storagePermissionRequestCode );
													}
													break;
												}
											}
										}
										)
										.setNegativeButton( android.R.string.cancel,
										new DialogInterface.OnClickListener()
										{
											@SuppressWarnings("deprecation")
											@Override
											public void onClick( DialogInterface dialogInterface, int which )
											{
												switch(which)
												{
													case Dialog.BUTTON_POSITIVE:
													{
														ActivityCompat.requestPermissions( Gallery123156.this,
																						   new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
																						   storagePermissionRequestCode );
													}
													break;
												}
											}

										}
										)
										.create().show();
							}
							else
							{
								// No explanation needed, we can request the permission.
								ActivityCompat.requestPermissions( this,
																   new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
																   2 );

								// 2 is an
								// app-defined int constant. The callback method gets the
								// result of the request.
							}
						}
						else
						{
							// Permission already granted, so the wallpaper is set immediately for
							// this position.
							setAsWallpaper( index );
						}
					}
					break;
				}
				case (2):
				{
					break;
				}
				case (3):
				{
					//ShareContextMenuResponse
					if(canShare)
					{
						Intent returnIntent = null;
						if(canShare)
						{
							// The share stream is a content URI on the app's file asset provider
							// built from the asset path, so no export to storage is needed.
							Intent shareIntent = new Intent( Intent.ACTION_SEND );
							shareIntent.setType( "image/jpeg" );
							String filePathToShare = getAssetPath( index );
							if(filePathToShare != "")
							{
								shareIntent.putExtra(
									Intent.EXTRA_STREAM,
									Uri.parse( "content://com.mivorio.dev691939.app731319.provider.FileAssetProvider/" +
											   filePathToShare ) );
								returnIntent = Intent.createChooser( shareIntent, getString( R.string.share_using ) );
							}
						}

						// A chooser exists only when the asset path was non-empty; otherwise
						// nothing starts.
						if(returnIntent != null)
						{
							startActivity( returnIntent );
						}
					}
					break;
				}
				default:
				{
					retval = super.onContextItemSelected( item );
				}
			}
		}
		else
		{
			retval = super.onContextItemSelected( item );
		}
		return retval;
	}

	/**
	 * Supplies one square thumbnail per entry of photo_index_files, loading images through
	 * ImageLoader.
	 */
	public final class GalleryAdapter extends RecyclerView.Adapter
	{
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		int photoIndexResId = R.array.Gallery123156_photo_index_files;
		Resources resources = getResources();
		String[] photoFileNames = resources.getStringArray( photoIndexResId );

		private Context context;

		public GalleryAdapter( Context context )
		{
			this.context = context;
			inflater = LayoutInflater.from( this.context );
			imageLoader = ImageLoader.create( this.context );
		}

		@Override
		public final int getItemCount()
		{
			return photoFileNames.length;
		}

		@Override
		public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
		{
			GalleryViewHolder photoViewHolder = (GalleryViewHolder) holder;
			if(photoViewHolder != null && photoViewHolder.thumbnail != null)
			{
				// Same folder prefix as getAssetPath, but with names from the index array.
				String photoFilePath = "Gallery123156/gallery_731319_691939_123156/" + photoFileNames[position];
				ImageTarget task = new ImageTarget( photoViewHolder.thumbnail, photoFilePath );
				// The view is tagged with the path before loading; the tag is cleared again when
				// the loader returns a drawable straight away.
				photoViewHolder.thumbnail.setTag( photoFilePath );
				// A non-null result is shown at once; when it is null the image is left to the
				// ImageTarget task handed to the loader.
				BitmapDrawable image = imageLoader.load( photoFilePath, task );
				if(image != null)
				{
					photoViewHolder.thumbnail.setImageDrawable( image );
					photoViewHolder.thumbnail.setTag( null );
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
		{
			// Inflated with attachToRoot false because RecyclerView attaches the view itself.
			View photoEntryView = LayoutInflater.from( parent.getContext() ).inflate(
				R.layout.index_grid_entry, parent, false );
			return new GalleryViewHolder( photoEntryView );
		}

		public final class GalleryViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public GalleryViewHolder( View convertView )
			{
				super( convertView );
				convertView.setOnClickListener( this );
				// The context menu listener is only registered when at least one action is
				// enabled.
				if(canSetWallpaper || canShare)
				{
					convertView.setOnCreateContextMenuListener( this );
				}
				thumbnail = convertView.findViewById( R.id.thumbnail );
				if(thumbnail != null)
				{
					// Square size taken from onCreate, so every cell matches the grid's column
					// width.
					thumbnail.setLayoutParams( new LinearLayout.LayoutParams( thumbnailSize, thumbnailSize ) );
				}
			}

			@Override
			public final void onClick( View view )
			{
				// The position is read at tap time, so it reflects the holder's current binding.
				final int index = getAdapterPosition();
				try
				{
					// The detail activity is resolved by name; if that class cannot be loaded the
					// tap does nothing.
					@SuppressWarnings( "unchecked" ) final Class<Activity> contentActivityClass = (Class<Activity>) Class.forName(
						"com.mivorio.dev691939.app731319.Gallery123156_Content" );

					Intent intent = new Intent( Gallery123156.this, contentActivityClass );
					// CLEAR_TOP reuses an existing detail activity in the back stack instead of
					// stacking another.
					intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
					intent.putExtra( "index_position", index );

					ActivityLauncher.launch( Gallery123156.this, intent );
				}
				catch(ClassNotFoundException e)
				{
				}
			}

			@Override
			public final void onCreateContextMenu( ContextMenu menu, View view, ContextMenu.ContextMenuInfo
			menuInfo )
			{
				// Group 1 (wallpaper) and 3 (share) match the cases in onContextItemSelected, and
				// the position travels as the item id.
				final int index = getAdapterPosition();
				menu.setHeaderTitle( R.string.photo_context_menu_title );
				if(canSetWallpaper)
				{
					menu.add( 1, index, Menu.NONE, R.string.photo_context_menu_wallpaper );
				}
				if(canShare)
				{
					menu.add( 3, index, Menu.NONE, R.string.photo_context_menu_share );
				}
			}
		}
	}
}
