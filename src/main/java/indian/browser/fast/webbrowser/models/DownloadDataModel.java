/*
 * Holds one download's id, file name, address and three size counters, and flattens them into a
 * Parcel and back so the object can be passed between components. Only the downloading size can
 * change after construction.
 */
package indian.browser.fast.webbrowser.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A DOWNLOADINFO row. Parcelable so lists of downloads can travel in intents.
 */
public class DownloadDataModel implements Parcelable {
    private int id;
    private String name;
    private String fileUrl;
    private int progressSize;
    private int totalSize;
    private int downloadingSize;

    public DownloadDataModel(int id, String name, String fileUrl, int progressSize, int totalSize, int downloadingSize) {
        this.id = id;
        this.name = name;
        this.fileUrl = fileUrl;
        this.progressSize = progressSize;
        this.totalSize = totalSize;
        this.downloadingSize = downloadingSize;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: an int, two strings, then three
     * ints. A change to one method must be mirrored in the other, or every later field is read
     * misaligned.
     */
    protected DownloadDataModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        fileUrl = in.readString();
        progressSize = in.readInt();
        totalSize = in.readInt();
        downloadingSize = in.readInt();
    }

    /**
     * Android finds this factory by the field name CREATOR when unparcelling single downloads and
     * arrays of them.
     */
    public static final Creator<DownloadDataModel> CREATOR = new Creator<DownloadDataModel>() {
        @Override
        public DownloadDataModel createFromParcel(Parcel in) {
            return new DownloadDataModel(in);
        }

        @Override
        public DownloadDataModel[] newArray(int size) {
            return new DownloadDataModel[size];
        }
    };

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(fileUrl);
        dest.writeInt(progressSize);
        dest.writeInt(totalSize);
        dest.writeInt(downloadingSize);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }

    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }
}
