/*
 * The create, read, update and delete operations, each with a display label.
 */
package com.valmenia.common.pojo.message;

public enum DataOperation {
    CREATE("增加"),
    RETRIEVE("读取"),
    UPDATE("更新"),
    DELETE("删除");
    private String name;


    DataOperation(String name) {
        this.name = name;
    }
}
