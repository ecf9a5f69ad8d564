/*
 * Groups a school id and an item id with lists of parent and class ids.
 */
package com.syderio.mybaby.model.request;

import java.util.List;

public class VideoClassroomPayReqeust {
	public String schoolId;
	public String itemId;
	public List<String> parentIds;
	public List<String> classIds;
}
