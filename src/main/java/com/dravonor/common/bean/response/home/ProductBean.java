/*
 * Plain data holder for one product's catalog entry, referenced from CategoryBean's product list.
 * It has only the default constructor and no logic; each of its twelve fields is read and written
 * solely through a getter and setter pair, and unset strings stay null.
 */
package com.dravonor.common.bean.response.home;

public class ProductBean {
    private String productId;             // 产品ID
    private String productName;             // 产品名称
    private String categoryId;              // 品类ID
    private String protocolType;            // 协议类型
    private String thirdParty;              // 第三方平台
    private String netType;                 // 组网方式
    /**
     * Primitive int, so an unset node type reads as 0, which cannot be told apart from an explicit
     * 0.
     */
    private int nodeType;                   // 节点类型
    private String productIconUrl;          // 产品图标URL
    private String description;             // 产品描述
    private String productSecret;           // 产品秘钥
    /**
     * As with nodeType, an unset data format reads as 0.
     */
    private int dataFormat;                 // 数据格式
    private String additionalInformation;   // 自定义信息


    public String getAdditionalInformation() {
        return additionalInformation;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getDataFormat() {
        return dataFormat;
    }

    public String getDescription() {
        return description;
    }

    public String getNetType() {
        return netType;
    }

    public int getNodeType() {
        return nodeType;
    }

    public String getProductIconUrl() {
        return productIconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSecret() {
        return productSecret;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDataFormat(int dataFormat) {
        this.dataFormat = dataFormat;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setProductIconUrl(String productIconUrl) {
        this.productIconUrl = productIconUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSecret(String productSecret) {
        this.productSecret = productSecret;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }
}
