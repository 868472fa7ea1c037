package com.nortetia.faiyuncunchu.bean;

/**
 * One stored file of the account, as an item of "objectList" in the file-list reply.
 */
public class ObjectListBean {

	/** The object key, "fai-daolu-<email>/<name>". */
	private String fileName;
	private String lastModified;
	private Long fileLength;

	public String getFileName() {
		return fileName;
	}

	public String getLastModified() {
		return lastModified;
	}

	public Long getFileLength() {
		return fileLength;
	}
}
