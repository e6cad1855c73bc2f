/*
 * Pairs the upload target description with the resulting image key and a token, all set once in
 * the constructor; toString prints uploadInfo and imgKey but leaves the token out.
 */
package net.zendebex.LuooFM.entity;

public class UploadResult {
    private UploadInfo uploadInfo;
    private String imgKey;
    private String token;

    public String getToken() {
        return token;
    }

    public UploadResult(UploadInfo uploadInfo, String imgKey, String token) {
        this.uploadInfo = uploadInfo;
        this.imgKey = imgKey;
        this.token = token;
    }

    public String getImgKey() {
        return imgKey;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UploadResult{");
        sb.append("uploadInfo=").append(uploadInfo);
        // imgKey is printed in quotes, e.g. imgKey='abc', while uploadInfo uses its own toString.
        sb.append(", imgKey='").append(imgKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
