package com.norsarix.smartwylib.pojo.json;

/**
 * 报修子类型（RepairsTypeInfoJson.subject_list 的元素）
 */
public class SubjcetInfoJson {
}
