package com.dalrario.tsixsix.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/*
 * 分块下载线程
 */
public class FileDownloadThread extends Thread {

	private URL url;
	private File file;
	private int blockSize;
	private int threadId;
	// read by the thread that sums up the progress
	private volatile int downloadLength;
	private volatile boolean isCompleted;

	/**
	 * Thread threadId (counted from 1) fetches bytes [(threadId - 1) * blockSize,
	 * threadId * blockSize - 1] of url and writes them at the same place in file.
	 */
	public FileDownloadThread(URL url, File file, int blockSize, int threadId) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		BufferedInputStream bis = null;
		RandomAccessFile raf = null;
		try {
			// Worked in long so large offsets do not overflow. A blockSize of 1048576 and threadId
			// 3 give bytes 2097152 to 3145727.
			long startPos = (long) blockSize * (threadId - 1);
			long endPos = (long) blockSize * threadId - 1;
			URLConnection conn = url.openConnection();
			conn.setAllowUserInteraction(true);
			// A Range end is inclusive, so endPos is one less than the next block's start.
			conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			LogUtil.e(Thread.currentThread().getName() + "  bytes=" + startPos + "-" + endPos);
			bis = new BufferedInputStream(conn.getInputStream());
			// "rwd" writes the file's content through to storage on each write. Each thread has
			// its own file position.
			raf = new RandomAccessFile(file, "rwd");
			// Blocks do not overlap, so the threads never write the same bytes.
			raf.seek(startPos);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = bis.read(buffer, 0, 1024)) != -1) {
				raf.write(buffer, 0, len);
				// Only this thread adds to the count; the volatile lets the progress reader see
				// each new total.
				downloadLength += len;
			}
			// Set only when the stream reaches its end; an IOException leaves it false.
			isCompleted = true;
			LogUtil.e("current thread task has finished, all size: " + downloadLength);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Bytes of this thread's block written so far. */
	public int getDownloadLength() {
		return downloadLength;
	}

	/** True once the whole block is written. */
	public boolean isCompleted() {
		return isCompleted;
	}
}
