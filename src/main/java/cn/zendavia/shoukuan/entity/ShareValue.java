/*
 * Mutable holder of the four share fields. ConsoleTest fills them through an app share link whose
 * title, desc, url and img query parameters carry these values.
 */
package cn.zendavia.shoukuan.entity;

/**
 * 分享到微信的标题、描述、链接和图片
 */
public class ShareValue {
	private String title;
	private String desc;
	private String url;
	private String img;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}
}
