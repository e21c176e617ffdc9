/*
 * Presents an already downloaded stream's playlist and segment files to ExoPlayer through its
 * Cache interface, for reading only. The constructor loads the download's playlists, asking
 * HSSDownloadManager to load them when absent. It indexes each downloaded playlist by URL and each
 * of its segments by URI, or by URI plus ':' plus range start for ranged segments.
 * startReadWriteNonBlocking and HSSExoContentMetadata look up a key by path with a position
 * suffix, then bare path, then full key. They turn a hit into a file named pl_<globalIndex> or
 * seg_<pl_index>_<index> in the download folder. The other Cache methods only log and return null,
 * zero or false.
 */
package com.cytavex.hss;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;

/**
 * simple interface to give download content to exoplayer
 */
public class HSSExoCache implements Cache {

	private static final String TAG = "HSSExoCache";

	/**
	 * Answers only the exo_len name, with the size of the local file that matches the URL; every
	 * other lookup returns the caller's default.
	 */
	public static class HSSExoContentMetadata implements ContentMetadata {
		
		/**
		 * Stays -1, the value ExoPlayer uses for an unset length, when no entry matches, the entry
		 * is of another type, or the lookup throws.
		 */
		public long contentLength = -1;
		
		public HSSExoContentMetadata(String folderPath, HashMap<String,Object> mappings, String url) {
			try
			{
			String path = Uri.parse(url).getPath();
			// Same lookup order as startReadWriteNonBlocking but with the position fixed at 0:
			// path:0, then path, then the full URL.
			Object cachedObject = mappings.get(path + ":" + 0);
			if (cachedObject == null) {
				cachedObject = mappings.get(path);
				if (cachedObject == null) {
					cachedObject = mappings.get(url);
					HSSLog.w(TAG, "HSSExoContentMetadata, no cache ");
				}
			}

			String filePath;
			if (cachedObject instanceof HSSDownloadPlaylist) {
				// url is playlist
				filePath = "pl_" + ((HSSDownloadPlaylist) cachedObject).globalIndex;
				File file = new File(folderPath + "/" + filePath);
				// File.length gives 0 for a missing file, so a listed but absent file reports
				// length 0 rather than -1.
				contentLength = file.length();
			} else if (cachedObject instanceof HSSDownloadSegment) {
				// url is segment
				HSSDownloadSegment segment = (HSSDownloadSegment) cachedObject;
				filePath = "seg_" + segment.pl_index + "_" + segment.index;
				File file = new File(folderPath + "/" + filePath);
				contentLength = file.length();
			}
			}
			catch(Exception e) {
				HSSLog.w(TAG, "HSSExoContentMetadata, error: " + e.getMessage());
			}
	
			HSSLog.d(TAG, "HSSExoContentMetadata len " + contentLength + " for " + url);
		}
		
		/** {@inheritDoc} */
		@Override
		public long get(String name, long defaultValue) {
			if("exo_len".equals(name)) {
			    return contentLength;
			  }
			  return defaultValue;
		}

		/** {@inheritDoc} */
		@Override
		  public String get(String name, String defaultValue) {
		    return defaultValue;
		  }

		/** {@inheritDoc} */
		  public boolean contains(String name) {
		    return false;
		  }

		  /** {@inheritDoc} */
		  public byte[] get(String name, byte[] defaultValue) {
		    return defaultValue;
		  }
	}

	public String downloadFolder = null;
	public List<HSSDownloadPlaylist> playlists = new ArrayList<HSSDownloadPlaylist>();
	/**
	 * Maps a playlist URL, a segment URI, or a segment URI plus ':' plus range start to its
	 * HSSDownloadPlaylist or HSSDownloadSegment; filled once by the constructor and only read
	 * afterwards.
	 */
	public HashMap<String, Object> entriesByKey = new HashMap<String, Object>();
	public HSSDownload download;

	public HSSExoCache(HSSDownload download) {
		// setup hashtables
		this.download = download;
		if (download != null) {
			HSSLog.d(TAG, "preload for download " + this.download.getId());
			this.downloadFolder = this.download.getDownloadFolder();
			this.download.getStreamUrl();
			// If the manager still leaves the playlists null, construction stops with an empty
			// table, so every later lookup misses.
			if (this.download.getPlaylists() == null) {
				HSSDownloadManager.getInstance().loadPlaylists(this.download);
			}
			this.playlists = this.download.getPlaylists();
			if (this.playlists == null) {
				HSSLog.d(TAG, "preload for download failed, no playlists");
				return;
			}
			for (HSSDownloadPlaylist playlist : this.playlists) {
				HSSLog.d(TAG, "one playlist has url: " + playlist.url + ", redirected " + playlist.redirectedUri + ", index " + playlist.globalIndex
						+ ", download " + playlist.download);
				// Only playlists flagged as downloaded are indexed, together with their segments,
				// so a lookup never resolves to a playlist that was not downloaded.
				if (playlist.download) {
					// playlist is downloaded, add to key table
					this.entriesByKey.put(playlist.url, playlist);
				}
				if (playlist.download && playlist.segments != null) {
					for (HSSDownloadSegment segment : playlist.segments) {
						// Each segment is stamped with its playlist's global index here, because
						// the seg_<pl_index>_<index> file name built during lookups depends on it.
						segment.pl_index = playlist.globalIndex;
						HSSLog.d(TAG, "one segment has url: " + segment.uri + ", pl_index " + segment.pl_index + ", range " + segment.rangeStart
								+ ":" + segment.rangeEnd);
						if (segment.uri != null) {
							// A rangeStart of 0 or more keys the segment as, for example,
							// '/v/seg.mp4:4096'; a negative rangeStart keys it by URI alone.
							if (segment.rangeStart >= 0) {
								this.entriesByKey.put(segment.uri + ":" + segment.rangeStart, segment);
							} else {
								this.entriesByKey.put(segment.uri, segment);
							}
						}

					}
				}
			}
		}
	}

	public boolean isCached(String key, long position, long length) {
		HSSLog.d(TAG, "isCached: " + key + ", " + position + " -> " + length);
		return false;
	}

	@Override
	public long getCachedLength(String key, long position, long length) {
		HSSLog.d(TAG, "getCachedLength: " + key);
		return 0;
	}

	@Override
	public NavigableSet<CacheSpan> getCachedSpans(String key) {
		HSSLog.d(TAG, "getCachedSpans for key " + key);
		return null;
	}

	public Set<String> getKeys() {
		HSSLog.d(TAG, "getKeys called");
		return null;
	}

	@Override
	public long getCacheSpace() {
		HSSLog.d(TAG, "getCacheSpace");
		return 0;
	}

	@Override
	public CacheSpan startReadWrite(String key, long position) throws InterruptedException, CacheException {
		HSSLog.d(TAG, "startReadWrite for key " + key + " at position " + position);

		return null;
	}

	@Override
	public CacheSpan startReadWriteNonBlocking(String key, long position) throws CacheException {
		HSSLog.d(TAG, "startReadWriteNonBlocking for key " + key + " at position " + position);

		try {
			String path = Uri.parse(key).getPath();
			
			String filePath = null;
			// For a key whose path is /a/b.ts at position 4096, this tries '/a/b.ts:4096', then
			// '/a/b.ts', then the unchanged key; only a hit on the first form sets hasRange.
			Object cachedObject = this.entriesByKey.get(path + ":" + position);
			boolean hasRange = cachedObject != null;
			if (cachedObject == null) {
				cachedObject = this.entriesByKey.get(path);
				if (cachedObject == null) {
					cachedObject = this.entriesByKey.get(key);
					if (cachedObject == null) {
						HSSLog.w(TAG, "startReadWriteNonBlocking, no cache ");
						return null;
					}
				}
			}
			if (cachedObject instanceof HSSDownloadPlaylist) {
				// url is playlist
				filePath = "pl_" + ((HSSDownloadPlaylist) cachedObject).globalIndex;

				// create and return cache
				File f = new File(this.downloadFolder + "/" + filePath);

				// The span length is the whole file size, whatever the requested position.
				CacheSpan cache = new CacheSpan(key, position, f.length(), f.lastModified(), f);

				HSSLog.d(TAG, "startReadWriteNonBlocking, cache is playlist");
				return cache;
			} else if (cachedObject instanceof HSSDownloadSegment) {
				// url is segment
				HSSDownloadSegment segment = (HSSDownloadSegment) cachedObject;
				filePath = "seg_" + segment.pl_index + "_" + segment.index;
				// create and return cache
				File f = new File(this.downloadFolder + "/" + filePath);
				CacheSpan cache;
				// With a ranged hit the span is placed at the requested position, so position 4096
				// and a 1000-byte file give a span starting at 4096 of length 1000. Without one it
				// starts at 0 and covers the whole file.
				if(hasRange) {
					cache = new CacheSpan(key, position, f.length(), f.lastModified(), f);
					HSSLog.d(TAG, "startReadWriteNonBlocking, cache is segment with range at position " + position
							+ ", file length:  " + f.length() + ", path: " + f.getAbsolutePath());
				}
				else {
					cache = new CacheSpan(key, 0, f.length(), f.lastModified(), f);
					HSSLog.d(TAG, "startReadWriteNonBlocking, cache is segment without range at position " + position
							+ ", file length:  " + f.length() + ", path: " + f.getAbsolutePath());
				}
				return cache;
			}
		} catch (Exception e) {
			// Any exception is logged and the method falls through to return null, as when nothing
			// matches.
			HSSLog.w(TAG, "startReadWriteNonBlocking, error: " + e.getMessage());
		}
		return null;
	}

	@Override
	public File startFile(String key, long position, long length) throws CacheException {
		HSSLog.d(TAG, "startFile for key " + key + " at position " + position + " -> " + length);
		return null;
	}

	@Override
	public void commitFile(File file, long length) throws CacheException {
		HSSLog.d(TAG, "commitFile");
	}

	@Override
	public void releaseHoleSpan(CacheSpan holeSpan) {
		HSSLog.d(TAG, "releaseHoleSpan");
	}

	@Override
	public void removeSpan(CacheSpan span) throws CacheException {
		HSSLog.d(TAG, "removeSpan");
	}

	public void removeListener(String key, Listener listener) {
		HSSLog.d("HSSExoCache", "removeListener for key " + key);

	}

	public NavigableSet<CacheSpan> addListener(String key, Listener listener) {
		HSSLog.d("HSSExoCache", "addListener for key " + key);

		return null;
	}

	@Override
	public ContentMetadata getContentMetadata(String key) {
		HSSLog.d("HSSExoCache", "getContentMetadata for key " + key);
		// A new metadata object is built on every call, so it repeats the lookup against the
		// current table.
		return new HSSExoContentMetadata(this.downloadFolder, this.entriesByKey, key);
	}

	@Override
	public void applyContentMetadataMutations(String key, ContentMetadataMutations mutations) throws CacheException {
		HSSLog.d("HSSExoCache", "applyContentMetadata for key " + key);

	}

	/**
	 * The folder path's string hash, widened to long, gives the same uid to every instance built
	 * for the same folder.
	 */
	public long getUid() {
		HSSLog.d(TAG, "getUid");

		// uid derived from the download folder
		return this.downloadFolder.hashCode();
	}

	public void release() {
		HSSLog.d(TAG, "release");
		// do nothing
	}
}
