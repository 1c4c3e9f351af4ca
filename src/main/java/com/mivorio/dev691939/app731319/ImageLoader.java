/*
 * Loads bitmaps from the app's assets on a background worker and hands them to callbacks through a
 * Handler. load returns a drawable at once when the cache holds a live bitmap for the URL;
 * otherwise it queues a request, starts the worker if none is running, and returns null. The
 * worker takes requests in the order they were queued. It reuses a cached bitmap or decodes the
 * asset and caches it, then posts the callback. Callers and the worker share the queue and the
 * loading flag under the queue's lock.
 */
package com.mivorio.dev691939.app731319;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader
{
  private static final String TAG = ImageLoader.class.getName();
  final ImageCache cache;
  private WeakReference<Context> contextRef = null;
  private final LoadTask loaderTask;
  private Thread loaderThread;
  /**
   * Bound to the Looper of the thread that constructs the loader, which therefore needs one; every
   * callback runs on that thread.
   */
  private final Handler handler = new Handler();
  private final ArrayList<LoadRequest> queue;
  /**
   * Whether a worker is taking requests from the queue; both are guarded by the queue's lock, so
   * no request is added just as the worker stops.
   */
  private boolean loading = false;

  private ImageLoader(ImageCache cache, Context context)
  {
    this.loaderTask = new LoadTask();
    this.loaderThread = new Thread(this.loaderTask);

    this.cache = cache;
    this.queue = new ArrayList<LoadRequest>();
    // Only a weak reference is kept, so after the Context is collected, requests not served from
    // the cache are dropped without a callback.
    this.contextRef = new WeakReference<Context>(context);
  }

  public static ImageLoader create(Context context)
  {
    return new ImageLoader(new MemoryImageCache(), context);
  }

  public final BitmapDrawable load(String url, LoadCallback listener)
  {
    // This check runs outside the queue lock; a URL whose soft reference was cleared falls through
    // and is queued for a fresh decode.
    if (cache.contains(url))
    {
      Bitmap bitmap = cache.get(url);
      if (bitmap != null)
      {
        return new BitmapDrawable(bitmap);
      }
    }

    LoadRequest request = new LoadRequest(url, listener);
    synchronized (queue)
    {
      queue.add(request);

      // A Thread can be started only once. A stopped worker is replaced by a new thread running the
      // same task over the same queue.
      if (!loading)
      {
        loading = true;
        if (loaderThread.getState() != Thread.State.NEW)
        {
          loaderThread = new Thread(loaderTask);
        }
        loaderThread.start();
      }
    }
    // Null means any result arrives later through listener.onLoaded.
    return null;
  }

  // The next request, or null once the queue is empty; the worker then stops.
  private LoadRequest nextRequest()
  {
    synchronized (queue)
    {
      loading = !queue.isEmpty();
      return loading ? queue.remove(0) : null;
    }
  }

  public interface LoadCallback
  {
    void onLoaded(BitmapDrawable drawable);
  }

  final class LoadRequest
  {
    final String url;
    /**
     * May be null; both delivery paths check it, so a request with no listener only fills the
     * cache.
     */
    final ImageLoader.LoadCallback listener;

    public LoadRequest(String url, ImageLoader.LoadCallback listener)
    {
      this.url = url;
      this.listener = listener;
    }
  }

  final class LoadTask
    implements Runnable
  {
    private LoadTask()
    {
    }

    @Override
    public final void run()
    {
      // Locks the shared task, so a replacement thread started just after the previous one found
      // the queue empty waits until that run has exited.
      synchronized (this)
      {
        while (true)
        {
          final ImageLoader.LoadRequest request = nextRequest();
          if (request == null)
            break;

          if (cache.contains(request.url))
          {
            Bitmap bmp = cache.get(request.url);
            if (bmp != null)
            {
              handler.post(new Runnable()
              {
                @Override
                public final void run()
                {
                  if (request.listener != null)
                  {
                    // The cache is read again at delivery time; if the soft reference was cleared
                    // in between, no callback is made.
                    Bitmap bitmap = cache.get(request.url);
                    if (bitmap != null)
                    {
                      request.listener.onLoaded(new BitmapDrawable(bitmap));
                    }
                  }
                }
              });
              continue;
            }
          }

          Context context = null;
          if (ImageLoader.this.contextRef != null)
            context = ImageLoader.this.contextRef.get();
          
          // Decode the asset, cache it and deliver it on the handler's thread
          if (context != null)
            try
            {
              // A missing context, an IOException from open or close, or a null result from
              // BitmapDecoder.decode drops the request without calling the listener.
              InputStream is = context.getResources().getAssets().open(request.url);
              try
              {
                Bitmap bmp = BitmapDecoder.decode(is);
                if (bmp != null)
                {
                  ImageLoader.this.cache.put(request.url, bmp);
                  final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
                  ImageLoader.this.handler.post(new Runnable()
                  {
                    @Override
                    public final void run()
                    {
                      if (request.listener != null)
                      {
                        request.listener.onLoaded(drawable);
                      }
                    }
                  });
                }
              }
              finally
              {
                if (is != null)
                  is.close();
              }
            }
            catch (IOException e)
            {
            }
        }
      }
    }
  }

  protected static final class MemoryImageCache
    implements ImageLoader.ImageCache
  {
    /**
     * Soft references let the collector reclaim bitmaps while their keys stay, so contains can be
     * true while get returns null.
     */
    private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

    public MemoryImageCache() {}

    @Override
    public final synchronized void put(String url, Bitmap bmp)
    {
      this.map.put(url, new SoftReference<Bitmap>(bmp));
    }

    @Override
    public final synchronized Bitmap get(String url)
    {
      // Expects contains(url) to be true first; for an unknown URL, map.get returns null and the
      // dereference throws.
      return this.map.get(url).get();
    }

    @Override
    public final synchronized boolean contains(String url)
    {
      return this.map.containsKey(url);
    }
  }

  protected interface ImageCache
  {
    void put(String url, Bitmap bitmap);

    Bitmap get(String url);

    boolean contains(String url);
  }
}
