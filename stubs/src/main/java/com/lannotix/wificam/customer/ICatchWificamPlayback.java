// Stand-in for the camera vendor's SDK (the Wi-Fi camera is a device not available here).
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchNoSuchPathException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.type.ICatchFile;
import com.lannotix.wificam.customer.type.ICatchFileType;
import com.lannotix.wificam.customer.type.ICatchFrameBuffer;

import java.util.List;

/** The files on the camera's storage card. */
public class ICatchWificamPlayback {
    private final ICatchWificamSession session;

    ICatchWificamPlayback(ICatchWificamSession session) {
        this.session = session;
    }

    /** A new, mutable list, ordered by file name; empty when there is no card. */
    public List<ICatchFile> listFiles(ICatchFileType type)
            throws IchSocketException, IchCameraModeException, IchNoSuchPathException, IchInvalidSessionException {
        Device.check(session);
        return Device.get().list(type);
    }

    public boolean deleteFile(ICatchFile file) throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().delete(file);
    }

    /** Copies the file's bytes to localPath (creating its folder); blocks until done or cancelled. */
    public boolean downloadFile(ICatchFile file, String localPath) throws IchInvalidSessionException {
        Device.check(session);
        return Device.get().download(file, localPath);
    }

    /** Makes a running downloadFile stop, remove the partial copy and return false. */
    public boolean cancelFileDownload() {
        return Device.get().cancelDownload();
    }

    /** JPEG bytes: the photo itself, or a video's first frame. */
    public ICatchFrameBuffer getThumbnail(ICatchFile file) throws IchInvalidSessionException, IchNoSuchPathException {
        Device.check(session);
        return Device.get().image(file);
    }

    public ICatchFrameBuffer getQuickview(ICatchFile file) throws IchInvalidSessionException, IchNoSuchPathException {
        Device.check(session);
        return Device.get().image(file);
    }
}
