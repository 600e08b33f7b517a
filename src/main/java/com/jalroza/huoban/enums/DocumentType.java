package com.jalroza.huoban.enums;

/**
 * Identity document types. getType is the code the server uses, getTypeName the shown name.
 */
public enum DocumentType {
    ID_CARD("1", "身份证"),
    PASSPORT("2", "护照"),
    HONGKONG_AND_MACAO_PASS("3", "港澳通行证"),
    TAIWAN_COMPATRIOT_CARD("4", "台湾同胞证");

    private final String type;
    private final String typeName;

    DocumentType(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
