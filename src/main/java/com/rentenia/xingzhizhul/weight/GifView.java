/*
 * Decodes GIF data inside an ImageView and plays it back frame by frame. Parsing goes from the
 * header and logical screen to the color tables and extensions, then turns LZW image data into
 * ARGB bitmaps composited with each frame's disposal method. A background thread calls
 * decodeNextFrame, passes each bitmap to a GifFrameListener and sleeps for the frame delay. The
 * source can be a file path, an asset, a raw resource or a URL; URL data is cached on external
 * storage under the MD5 of the URL. reset bumps sessionId and flags a reload, so after each
 * trailer the source is reopened and play starts over. The thread runs until sessionId reaches 5
 * or a stop is requested.
 */
package com.rentenia.xingzhizhul.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.App;

import app.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 游戏gif播放器
 * 
 * @package com.rentenia.xingzhizhul.weight
 * @FileName GifView
 * 
 */
public class GifView extends ImageView {
	/**
	 * Decoder status codes; any value other than STATUS_OK makes hasError true and stops
	 * readContents.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_FORMAT_ERROR = 1;
	public static final int STATUS_OPEN_ERROR = 2;
	protected static final int MAX_DICT_SIZE = 4096;
	private String url;
	public int repeatCount = -1;
	/**
	 * Cleared before each decode and set again only when the listener accepts the frame or no
	 * frame or listener exists, so a listener returning false holds the animation on its current
	 * frame.
	 */
	private boolean needsFrameUpdate = true;
	/**
	 * Transparent pixels are written as 0, which composeFrame treats as "leave the pixel below".
	 */
	private static int transparentColor = Color.TRANSPARENT;
	private String filePath;
	private String assetName;
	private GifDecodeThread animationThread;

	/**
	 * Zeroed by playAnimation and incremented by reset, which readContents calls at each trailer;
	 * e.g. after the fifth trailer it reaches 5 and the play thread exits.
	 */
	private int sessionId;
	/**
	 * Set by reset so the next decodeNextFrame reopens the source before reading.
	 */
	private boolean needsReload;
	private int resourceId;

	private GifFrameListener imageChangedListener = new GifBitmapCallback(this);

	public GifView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
		TypedArray typeArray = _context.obtainStyledAttributes(_attrs,
				R.styleable.gifView);

		// Only attributes present in the XML are visited; with null attrs the count is 0.
		int attrCount = typeArray.getIndexCount();
		for (int i = 0; i < attrCount; i++) {
			// index 0: gif resource id, index 2: autoplay flag
			switch (typeArray.getIndex(i)) {
			case 0:
				loadFromResource(typeArray.getResourceId(0, 0));
				break;
			case 2:
				if (!typeArray.getBoolean(2, false)) {
					stopAnimation();
				}
				break;
			}
		}

		typeArray.recycle();

	}

	public GifView(Context context) {
		// With no attributes to apply, only the placeholder image is set.
		this(context, null);
		setImageResource(R.drawable.topic_defailt);

	}

	public int getGifWidth() {
		return gifWidth;
	}

	public int getGifHeight() {
		return gifHeight;
	}

	public void setGifWidth(int w) {
		this.gifWidth = w;
	}

	public void setGifHeight(int h) {
		this.gifHeight = h;
	}

	private int showWidth, showHeight;

	public void setGifUrl(String url) {
		setUrl(url);
	}

	public void setShowWidth(int w) {
		showWidth = w;
	}

	public void setShowHeight(int h) {
		showHeight = h;
	}

	public void applyShowSize() {
		// Both sizes must be positive; otherwise the call does nothing.
		if (showWidth > 0 && showHeight > 0) {
			setScaleType(ScaleType.FIT_XY);
			setMinimumWidth(showWidth);
			setMinimumHeight(showHeight);
		}
	}

	public void showAnimation() {
		playAnimation();
	}

	public void setOnFrameChangedListener(GifFrameListener listener) {
		imageChangedListener = listener;
	}

	/**
	 * 停止播放
	 */
	public void stopAnimation() {
		// The flag is checked at the top of the thread loop, so the thread finishes its current
		// pass, including the sleep, before it exits.
		if (animationThread != null) {
			animationThread.stopRequested = true;
		}
	}

	/**
	 * 开始播放
	 */
	public void playAnimation() {
		// Gives the new thread a fresh budget of 5 passes; the old thread is only flagged, not
		// joined, and exits at its next loop check.
		sessionId = 0;
		DebugLog.logDebug("gif startting");
		if (animationThread != null) {
			animationThread.stopRequested = true;
		}

		needsFrameUpdate = true;
		animationThread = new GifDecodeThread();
		animationThread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each touch down restarts playback from a new thread.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			playAnimation();
		}

		return super.onTouchEvent(event);
	}

	public void loadFromResource(int resId) {
		// Stored so openSource can reopen the resource; decodeStream reads the first frame at once
		// on the calling thread and closes the stream.
		resourceId = resId;
		Resources res = getResources();
		InputStream is = res.openRawResource(resId);
		decodeStream(is);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String URL) {
		// Only resets the decoder state; playback needs a later playAnimation.
		url = URL;
		reset();
	}

	public void loadFromFile(String filePath) {
		DebugLog.logDebug("gif:" + filePath);
		// Clearing assetName keeps only one source set; openSource checks filePath first in any
		// case.
		assetName = null;
		this.filePath = filePath;
		reset();
		playAnimation();
	}

	public void loadFromAsset(String assetName) {
		DebugLog.logDebug("gif:" + assetName);
		// filePath is not cleared, so a file set earlier still takes precedence in openSource.
		this.assetName = assetName;
		reset();
		playAnimation();
	}

	private class GifDecodeThread extends Thread {

		public boolean stopRequested = false;
		private int errorCount = 0;

		@Override
		public void run() {
			DebugLog.logDebug("gif started");
			while (sessionId < 5 && !stopRequested) {
				try {
					if (needsFrameUpdate) {
						needsFrameUpdate = false;
						// The return value is only logged; the listener is given
						// currentFrame.bitmap.
						Bitmap bitmap1 = decodeNextFrame();
						if (bitmap1 == null) {
							DebugLog.logDebug("curFrame or image is null");
						}

						if ((currentFrame != null)
								&& (imageChangedListener != null)) {
							if (imageChangedListener
									.onFrameChanged(currentFrame.bitmap)) {
								needsFrameUpdate = true;
							}
						} else {
							needsFrameUpdate = true;
							DebugLog.logDebug("imageChangedListener is null");
						}
					}

					// A source that cannot be opened ends the thread instead of retrying every
					// frame delay.
					if (status == STATUS_OPEN_ERROR) {
						DebugLog.logError("STATUS_OPEN_ERROR");
						stopRequested = true;
					}
					// Sleeps for the current frame's delay, or 1000 ms while no frame exists.
					Thread.sleep(getFrameDelay());
				} catch (Exception e) {
					e.printStackTrace();
					needsFrameUpdate = true;
					errorCount++;
					if (errorCount > 6) {
						stopRequested = true;
					}
				} catch (OutOfMemoryError e) {
				}
			}
			DebugLog.logDebug("gif thread stoped");

		}

	}

	public int getFrameIndex() {
		return frameIndex;
	}

	/**
	 * Gets frame count in the GIF image.
	 * 
	 * @return frame count in the GIF image
	 */
	public int getFrameCount() {
		return frameCount;
	}

	public Bitmap getFrameBitmap() {
		return currentFrame.bitmap;
	}

	/**
	 * Gets looping count of the GIF image.
	 * 
	 * @return looping count of the GIF image.
	 */
	public int getLoopCount() {
		return loopCount;
	}

	/**
	 * One decoded frame: the composed bitmap and its delay in milliseconds.
	 */
	class GifFrame {
		public GifFrame(Bitmap bitmap, int delay) {
			this.bitmap = bitmap;
			this.delay = delay;
		}

		public Bitmap bitmap;
		public int delay;
	}

	protected byte[] rawData;
	protected int status;
	protected int gifWidth;
	protected int gifHeight;
	protected boolean hasGlobalColorTable;
	protected int globalColorTableSize;
	protected int[] globalColorTable;
	protected int[] activeColorTable;
	protected int backgroundIndex;
	protected int backgroundColor;
	protected int lastBackgroundColor;
	protected int pixelAspect;
	protected int frameX;
	protected int frameY;
	protected int frameWidth;
	protected int frameHeight;
	protected int lastFrameX;
	protected int lastFrameY;
	protected int lastFrameWidth;
	protected int lastFrameHeight;
	protected int frameCount;
	protected int loopCount = 1;
	private InputStream inputStream;
	protected boolean localColorTableFlag;
	protected int localColorTableSize;
	protected int[] localColorTable;
	protected boolean interlaced;
	protected int delayMillis;
	protected int frameIndex = 0;
	protected int transparentIndex;
	/**
	 * LZW dictionary (prefix code and last byte per entry), the stack that reverses an entry's
	 * bytes, and the frame's decoded color indices.
	 */
	protected short[] prefixCodes;
	protected byte[] suffixCodes;
	protected byte[] pixelStack;
	protected byte[] pixelIndices;
	GifFrame previousFrame;
	GifFrame currentFrame;

	public InputStream getRawDataStream() {
		return new ByteArrayInputStream(rawData);
	}

	/**
	 * A sub-block length is one byte, so 256 bytes always holds a full block.
	 */
	protected byte[] blockBuffer = new byte[256];
	/* Frame variables */
	protected int blockSize = 0;
	/**
	 * GIF disposal methods: 1 keeps the frame, 2 clears its rectangle to the background, 3
	 * restores the frame before it.
	 */
	protected int disposal = 0;
	protected int lastDisposal = 0;
	protected boolean transparentFlag = false;
	protected Bitmap frameBitmap;
	protected Bitmap backupBitmap;

	protected int[] readColorTable(int ncolors) {
		// Each entry is 3 bytes (R, G, B); e.g. a 256-color table needs 768 bytes.
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			// The whole table is read with one read call, and a short read is a format error that
			// returns null.
			n = inputStream.read(c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// Always 256 entries, so any byte-sized index is in range even when the table is
			// smaller.
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				// Packs each entry as opaque ARGB 0xFFRRGGBB.
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	protected void composeFrame() {
		// Builds the whole canvas: first the base left by the previous frame's disposal, then the
		// current frame's non-transparent pixels on top.
		int[] dest = new int[gifWidth * gifHeight];
		if (lastDisposal > 0) {
			if (lastDisposal == 3) {
				// frameCount was already incremented for this frame, so previousFrame is used only
				// from the third frame on.
				int n = frameCount - 2;
				if (n > 0) {
					backupBitmap = previousFrame.bitmap;
				} else {
					backupBitmap = null;
				}
			}
			// The previous composed canvas becomes the base; with no base the canvas starts as
			// all-zero, fully transparent pixels.
			if (backupBitmap != null) {
				backupBitmap.getPixels(dest, 0, gifWidth, 0, 0, gifWidth,
						gifHeight);
				// Disposal 2 fills the old frame's rectangle, clipped to the canvas bottom and row
				// end, with the background color, or with transparency when this frame uses it.
				if (lastDisposal == 2) {
					int c = 0;
					if (!transparentFlag) {
						c = lastBackgroundColor;
					} else {
						c = transparentColor;
					}

					for (int i = 0; i < lastFrameHeight; i++) {
						int row = i + lastFrameY;
						if (row >= gifHeight) {
							break;
						}
						int n1 = row * gifWidth + lastFrameX;
						int n2 = n1 + lastFrameWidth;
						int rowEnd = (row + 1) * gifWidth;
						if (n2 > rowEnd) {
							n2 = rowEnd;
						}
						for (int k = n1; k < n2; k++) {
							dest[k] = c;
						}
					}
				}
			}
		}

		// Interlaced rows arrive in 4 passes: every 8th row from 0, every 8th from 4, every 4th
		// from 2, every 2nd from 1; e.g. height 10 gives rows 0,8,4,2,6,1,3,5,7,9.
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaced) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			// Offsets the frame row into the canvas; rows below the canvas are dropped.
			line += frameY;
			if (line < gifHeight) {
				int k = line * gifWidth;
				int dx = k + frameX;
				int dlim = dx + frameWidth;
				// Clips the frame row at the canvas's right edge.
				if ((k + gifWidth) < dlim) {
					dlim = k + gifWidth;
				}
				int sx = i * frameWidth;
				while (dx < dlim) {
					int index = ((int) pixelIndices[sx++]) & 0xff;

					int c = activeColorTable[index];
					// Color 0 marks transparent pixels, so they keep the base pixel underneath.
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}

		try {
			// Replaces the blank RGB_565 bitmap made in readImage; on OutOfMemoryError that blank
			// bitmap stays.
			frameBitmap = Bitmap.createBitmap(dest, gifWidth, gifHeight,

			Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
		}

	}

	public Bitmap decodeNextFrame() {
		// After reset the source is reopened and the header re-read, so play restarts from the
		// first frame.
		if (needsReload) {
			openSource();
		}
		// Reads blocks up to and including one image, so each call moves ahead one frame; at the
		// trailer reset clears currentFrame and this returns null.
		readContents();
		if (currentFrame == null) {
			return null;
		} else {
			if (currentFrame.bitmap != null) {
				return currentFrame.bitmap;
			}
		}
		return null;
	}

	public int getFrameDelay() {
		// The frame's own delay when positive, else 120 ms; with no frame yet, 1000 ms.
		if (currentFrame == null) {
			return 1000;
		} else if (currentFrame.delay > 0) {
			return currentFrame.delay;
		} else {
			return 120;
		}
	}

	public int decodeStream(InputStream inputStream) {
		// Decodes only the header and the first frame, then closes the stream; later frames come
		// from openSource and decodeNextFrame.
		reset();
		if (inputStream != null) {
			this.inputStream = inputStream;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}
		// Close is attempted even when the stream was null; the resulting exception is caught
		// here.
		try {
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 打开文件流
	 * 
	 * @param url
	 * @throws IOException
	 */
	private InputStream openStream(String url) throws IOException {

		// 网络资源，尝试从缓存中获取
		boolean SDState = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		// The cache name is the MD5 of the URL, so the same URL always maps to the same file.
		String gifcachepath = android.os.Environment
				.getExternalStorageDirectory()
				+ "/xzzl/cache";
		File cacheFile = new File(gifcachepath + "/" + AppUtils.md5(url));
		if (SDState) {
			File cacheFileDir = new File(gifcachepath);
			if (!cacheFileDir.exists()) {
				cacheFileDir.mkdirs();
			}

			// A cache hit skips the network completely.
			if (cacheFile.exists()) {
				return new FileInputStream(cacheFile);
			}
		}

		InputStream stream;
		URL urlSpec = new URL(url);
		// URL.getContent is cast to InputStream; a content type that gives another object type
		// throws ClassCastException, which openSource catches as an open error.
		stream = (InputStream) urlSpec.getContent();

		// 写入缓存文件
		FileOutputStream output;
		byte[] b = new byte[1024];
		int read;
		// With storage mounted the download is copied to the cache in 1 KB chunks and read back
		// from the file; otherwise the network stream is returned as is.
		if (SDState) {
			output = new FileOutputStream(cacheFile);
			while ((read = stream.read(b)) > 0)
				output.write(b, 0, read);
			output.close();
			return new FileInputStream(cacheFile);
		}

		return stream;
	}

	public int openSource() {
		try {
			// Source order: file path, then asset, then raw resource, then URL.
			if (filePath != null) {
				inputStream = new FileInputStream(new File(filePath));
			} else if (assetName != null) {
				inputStream = App.getInstance().getResources().getAssets()
						.open(assetName);
			} else if (assetName != null) {
				inputStream = App.getInstance().getResources().getAssets()
						.open(assetName);
			} else if (resourceId != 0) {
				inputStream = getResources().openRawResource(resourceId);
			} else {
				inputStream = openStream(url);
			}

			// Reading the header here leaves the stream at the first block, ready for
			// readContents.
			needsReload = false;

			readHeader();
		} catch (FileNotFoundException e) {
			status = STATUS_OPEN_ERROR;
			e.printStackTrace();
		} catch (IOException e) {
			status = STATUS_OPEN_ERROR;
			e.printStackTrace();
		} catch (Exception e) {
			status = STATUS_OPEN_ERROR;
			e.printStackTrace();
		}
		// Returns the background color parsed from the header, or the previous value if opening
		// failed.
		return backgroundColor;
	}

	protected void decodeLzw() {
		// Loop through the pixels

		final int MaxStackSize = MAX_DICT_SIZE + 1;
		final int NullCode = -1;
		// One color index per pixel; the buffers are reused between frames and grown only when a
		// frame is larger.
		int npix = frameWidth * frameHeight;
		int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, code, count, i, datum, data_size, first, top, bi, pi;

		// prepare for buffer pixels and buffers
		if ((pixelIndices == null) || (pixelIndices.length < npix)) {
			pixelIndices = new byte[npix]; // allocate new pixel array
		}

		if (prefixCodes == null) {
			prefixCodes = new short[MAX_DICT_SIZE];

		}

		if (suffixCodes == null) {
			suffixCodes = new byte[MAX_DICT_SIZE];
		}

		if (pixelStack == null) {
			pixelStack = new byte[MaxStackSize];
		}

		// Initialize
		data_size = readByte();
		// The minimum code size byte; values above 11 would make codes wider than the 12-bit
		// dictionary allows.
		if (data_size < 0 || data_size > 11) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// E.g. data_size 2: clear code 4, end code 5, first new entry 6, codes start 3 bits wide
		// with mask 7.
		clear = 1 << data_size;
		end_of_information = clear + 1;
		available = clear + 2;
		old_code = NullCode;
		code_size = data_size + 1;
		code_mask = (1 << code_size) - 1;

		// Single-byte roots: code n stands for color index n.
		for (code = 0; code < clear; code++) {
			prefixCodes[code] = 0;
			suffixCodes[code] = (byte) code;
		}

		datum = bits = count = first = top = pi = bi = 0;

		// Each outer pass either pulls more bits, decodes a code onto the stack, or pops one
		// pixel; pixels leave the stack in reverse, which restores their order.
		for (i = 0; i < npix;) {
			// A new code is decoded only once the stack is empty.
			if (top == 0) {
				if (bits < code_size) {
					if (count == 0) { // Read a new data block
						count = readBlock();
						if (count <= 0) { // not enough data
							break;
						}
						bi = 0;
					}

					// Bits are packed least significant first, so each new byte goes above the
					// bits already held.
					datum += (((int) blockBuffer[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}

				// Takes the low code_size bits as the next code and drops them from datum.
				code = datum & code_mask; // Get the next code
				datum >>= code_size;
				bits -= code_size;

				// A code beyond the next free entry cannot be decoded, so that and the end code
				// both end the frame.
				if ((code > available) || (code == end_of_information)) {
					break;
				}

				// Clear code: back to the initial width and an empty dictionary of new entries.
				if (code == clear) { // Reset decoder
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = NullCode;
					continue;
				}

				// The first code after a clear is a single root pixel and adds no entry.
				if (old_code == NullCode) {
					pixelStack[top] = suffixCodes[code];
					top++;
					old_code = code;
					first = code;
					continue;
				}

				in_code = code;
				// Code equal to the next free entry (the KwKwK case): its string is the previous
				// string plus that string's first byte.
				if (code == available) {
					pixelStack[top] = (byte) first;
					top++;
					code = old_code;
				}

				// Follows prefixes down to a root, pushing each suffix byte.
				while (code > clear) {
					pixelStack[top] = suffixCodes[code];
					top++;
					code = prefixCodes[code];
				}

				first = ((int) suffixCodes[code]) & 0xff;
				// A full 4096-entry dictionary ends this frame's decode.
				if (available >= MAX_DICT_SIZE) {
					break;
				}

				pixelStack[top] = (byte) first;
				top++;

				// New entry = previous code's string + first byte of the current string.
				prefixCodes[available] = (short) old_code;
				suffixCodes[available] = (byte) first;
				available++;
				// Widens codes when the next free entry reaches a power of two; e.g. at 8 with
				// width 3 the width becomes 4 and the mask 7 + 8 = 15, up to 12 bits.
				if (((available & code_mask) == 0) && (available < MAX_DICT_SIZE)) {
					code_size++;
					code_mask += available;
				}

				old_code = in_code;
			}

			// Pop a pixel off the pixel stack

			top--;
			pixelIndices[pi] = pixelStack[top];
			pi++;
			i++;
		}

		// Pixels not decoded because data ran short are set to index 0.
		for (i = pi; i < npix; i++) {
			pixelIndices[i] = 0; // clear missing pixels
		}
	}

	public interface GifFrameListener {
		/**
		 * 当前帧可以显示时调用
		 * 
		 * @param curFrame
		 */
		public boolean onFrameChanged(Bitmap curFrame);

	}

	protected boolean hasError() {
		return status != STATUS_OK;
	}

	public void recycleBitmaps() {
		// backupBitmap usually holds the same bitmap as frameBitmap, set in saveLastFrameState.
		if (this.frameBitmap != null)
			frameBitmap.recycle();
		if (this.backupBitmap != null)
			backupBitmap.recycle();
	}

	public void reset() {
		// Counts restarts for the play thread's 5-pass limit.
		sessionId++;

		status = STATUS_OK;
		frameCount = 0;
		globalColorTable = null;
		localColorTable = null;

		// Clears the frames, so decodeNextFrame returns null until the source is reopened.
		needsReload = true;
		previousFrame = null;
		currentFrame = null;
	}

	protected int readByte() {
		int curByte = 0;
		try {
			// At end of stream read returns -1; exceptions set a format error and return 0.
			curByte = inputStream.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;

	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "buffer"
	 */
	protected int readBlock() {
		// A length of 0 ends a chain of sub-blocks, and at end of stream the length is -1; both
		// return 0 without reading.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				// read may return fewer bytes than asked, so it loops until the block is full or
				// the stream ends.
				while (n < blockSize) {
					count = inputStream.read(blockBuffer, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */
	protected void readContents() {
		boolean done = false;

		// Reads one introducer byte per pass and stops after one image, at the trailer, or on any
		// error.
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {

			case 0x2C: // image separator
				// Reads one image and stops, so each call yields at most one frame.
				readImage();
				done = true;
				break;

			case 0x21: // extension
				code = readByte();
				switch (code) {

				case 0xf9: // graphics control extension
					readGraphicControl();
					break;

				case 0xff: // application extension
					readBlock();
					// The first sub-block of an application extension holds the 11-character
					// application identifier.
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) blockBuffer[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else
						skipBlocks(); // don't care
					break;

				default: // uninteresting extension
					skipBlocks();
				}
				break;

			case 0x3b: // terminator
				// The trailer bumps sessionId and flags a reload, so the thread reopens the source
				// and plays again.
				reset();
				done = true;
				break;

			case 0x00: // bad byte, but keep going
				break;

			// Any other byte, including -1 at end of stream, is a format error.
			default:
				status = STATUS_FORMAT_ERROR;
			}
		}

	}

	/**
	 * Reads Graphics Control Extension values
	 */
	protected void readGraphicControl() {
		// Skips the block size byte.
		readByte();
		int packed = readByte();
		// Disposal is bits 2-4 of the packed byte; 0 (unspecified) is treated as 1, keep.
		disposal = (packed & 0x1c) >> 2; // disposal method
		if (disposal == 0) {
			disposal = 1; // elect to keep old image if discretionary
		}
		transparentFlag = (packed & 1) != 0;
		// The delay field is in hundredths of a second; e.g. 5 becomes 50 ms.
		delayMillis = readShort() * 10; // delay in milliseconds
		transparentIndex = readByte();
		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	protected void readHeader() {
		String id = "";
		// Reads the 6-byte signature, but only the "GIF" prefix is checked, so the version is not.
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		readLogicalScreen();
		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			// The global background index is looked up once; readImage may override the color as
			// transparent.
			backgroundColor = globalColorTable[backgroundIndex];
		}
	}

	/**
	 * Reads next frame image
	 */
	protected void readImage() {
		// The image descriptor gives this frame's rectangle within the logical screen.
		frameX = readShort(); // (sub)image position & size
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		// Negative values come from readShort at end of stream; the long product keeps width ×
		// height from overflowing int.
		if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		int packed = readByte();
		localColorTableFlag = (packed & 0x80) != 0; // 1 - local color table
													// flag
		interlaced = (packed & 0x40) != 0; // 2 - interlace flag
		// 3 - sort flag
		// 4-5 - reserved
		localColorTableSize = 2 << (packed & 7); // 6-8 - local color table size

		// A local table applies to this frame only; otherwise the global table is used by
		// reference, so edits to it reach later frames.
		if (localColorTableFlag) {
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			// Without a local table, a background that uses the transparent index is drawn as
			// transparent.
			if (backgroundIndex == transparentIndex) {
				backgroundColor = transparentColor;
			}
		}
		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR;
		}

		// The transparent index is set to 0 for this frame only; the original color is restored
		// below because the table may be the shared global one.
		int save = 0;
		if (transparentFlag && activeColorTable != null) {
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = transparentColor;
		}

		if (!hasError()) {
			decodeLzw();
			skipBlocks();
		}

		if (!hasError()) {
			// Counted before composeFrame, which relies on this count for disposal 3.
			frameCount++;
			frameBitmap = Bitmap.createBitmap(gifWidth, gifHeight,
					Bitmap.Config.RGB_565);
			composeFrame();

			// Keeps the prior frame for disposal 3 on the next frame.
			previousFrame = currentFrame;
			currentFrame = new GifFrame(frameBitmap, delayMillis);

			if (transparentFlag) {
				activeColorTable[transparentIndex] = save;
			}
			saveLastFrameState();
		}

	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	protected void readLogicalScreen() {
		gifWidth = readShort(); // logical screen size
		gifHeight = readShort();
		// Sizes of 0 or less, including -1 at end of stream, and areas beyond int range are format
		// errors.
		if (gifWidth <= 0 || gifHeight <= 0
				|| (long) gifWidth * gifHeight > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// Bit 7 flags a global table; the low 3 bits give its size as 2 << n, e.g. n = 7 gives 256
		// colors.
		int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table
													// flag

		globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
		backgroundIndex = readByte(); // background color index
		pixelAspect = readByte(); // pixel aspect ratio

	}

	/**
	 * Reads Netscape extenstion to obtain iteration count
	 */
	protected void readNetscapeExt() {
		do {
			readBlock();
			// Sub-block id 1 carries the loop count as a little-endian 16-bit value in bytes 1-2.
			if (blockBuffer[0] == 1) {
				// loop count sub-block
				int b1 = (blockBuffer[1]) & 0xff;
				int b2 = (blockBuffer[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Little-endian: bytes 0x40, 0x01 give 0x0140 = 320; at end of stream this yields -1, which
	 * the callers reject.
	 */
	protected int readShort() {
		// read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

	/**
	 * Resets frame state for reading next image.
	 */
	protected void saveLastFrameState() {
		// Saves this frame's disposal and rectangle so the next composeFrame can dispose of it.
		lastDisposal = disposal;

		lastFrameX = frameX;
		lastFrameY = frameY;
		lastFrameWidth = frameWidth;
		lastFrameHeight = frameHeight;

		backupBitmap = frameBitmap;

		lastBackgroundColor = backgroundColor;

		// Graphic control values apply to one frame only; a frame without its own block gets no
		// transparency and delay 0, which getFrameDelay turns into 120 ms.
		disposal = 0;
		transparentFlag = false;
		delayMillis = 0;

		localColorTable = null;
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	protected void skipBlocks() {
		// Reads sub-blocks up to and including the zero-length terminator, or until an error.
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the decoded frame bitmaps when the view leaves the window.
		recycleBitmaps();
	}
}
