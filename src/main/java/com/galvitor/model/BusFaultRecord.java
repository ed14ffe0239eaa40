package com.galvitor.model;

import java.io.Serializable;

/**
 * @ClassName BusFaultRecord
 * @Description 母线短路计算结果记录
 */
public final class BusFaultRecord implements Serializable, Cloneable {

    //序列化标识
    private static final long serialVersionUID = 1L;

    //模拟id
    private String calcId;

    //装置名称
    private String deviceName;

    //馈线名称
    private String elementType;

    //变电站
    public String substation;

    //设备id
    public String busId;

    //电压等级
    public String voltage;

    //计算类型
    public String calculationType;

    //备注
    private String remark;

    //停电线路ID
    public String overhaulBranchId;

    //阻抗及短路计算结果
    public double impedance1R = 0, impedance1I = 0, impedance2R = 0,
                  impedance2I = 0, impedance0R = 0, impedance0I = 0, impedance1RPu = 0, impedance1IPu = 0,
                  impedance2RPu = 0, impedance2IPu = 0, impedance0RPu = 0, impedance0IPu = 0, d1Mva = 0, d0Mva = 0,
                  d1A = 0, d0A = 0, d30A = 0, d1MvaPu = 0, d0MvaPu = 0, d1APu = 0, d0APu = 0, d30APu = 0;

    /**
     * 方法
     * @MethodName: getCalcId
     * @Description: 取模拟ID
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getCalcId() {
        // calcId has no public field or setter, so only code inside this class, in practice the
        // private constructor, can set it.
        return calcId;
    }

    /**
     * 方法
     * @MethodName: setCalcId
     * @Description: 设置模拟ID
     * @param @param calcId    参数
     * @return void    返回类型
     * @throws
     */
    private void setCalcId(String calcId) {
        this.calcId = calcId;
    }

    /**
     * 方法
     * @MethodName: getDeviceName
     * @Description: 取装置名称
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getDeviceName() {
        // deviceName, like calcId, elementType and remark, is private with a private setter. The
        // parser therefore never fills it, and parsed records keep null here.
        return deviceName;
    }

    /**
     * 方法
     * @MethodName: setDeviceName
     * @Description: 设置装置名称
     * @param @param deviceName    参数
     * @return void    返回类型
     * @throws
     */
    private void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 方法
     * @MethodName: getElementType
     * @Description: 馈线名称
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getElementType() {
        // elementType is never set on parsed records and stays null on them and on their clones.
        return elementType;
    }

    /**
     * 方法
     * @MethodName: setElementType
     * @Description: 设置馈线名称
     * @param @param elementType    参数
     * @return void    返回类型
     * @throws
     */
    private void setElementType(String elementType) {
        this.elementType = elementType;
    }

    /**
     * 方法
     * @MethodName: getSubstation
     * @Description: 变电站名称
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getSubstation() {
        return substation;
    }

    /**
     * 方法
     * @MethodName: setSubstation
     * @Description: 设置变电站名称
     * @param @param substation    参数
     * @return void    返回类型
     * @throws
     */
    public final void setSubstation(String substation) {
        // The value is raw Substation node text; an empty node gives an empty string, not null.
        this.substation = substation;
    }

    /**
     * 方法
     * @MethodName: getBusId
     * @Description: 取设备ID
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getBusId() {
        return busId;
    }

    /**
     * 方法
     * @MethodName: setBusId
     * @Description: 设置设备ID
     * @param @param busId    参数
     * @return void    返回类型
     * @throws
     */
    public final void setBusId(String busId) {
        // The parser calls this once per record and again on each clone with a mapped id. One
        // calculated bus can therefore yield several records that differ only in busId.
        this.busId = busId;
    }

    /**
     * 方法
     * @MethodName: getVoltage
     * @Description: 取电压等级
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getVoltage() {
        return voltage;
    }

    /**
     * 方法
     * @MethodName: setVoltage
     * @Description: 设置电压等级
     * @param @param voltage    参数
     * @return void    返回类型
     * @throws
     */
    public final void setVoltage(String voltage) {
        // Voltage stays as text and is never parsed. The parser stores it even when the node reads
        // "0", because the string-valued node names are matched before the zero check.
        this.voltage = voltage;
    }

    /**
     * 方法
     * @MethodName: getCalculationType
     * @Description: 取计算类型
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getCalculationType() {
        return calculationType;
    }

    /**
     * 方法
     * @MethodName: setCalculationType
     * @Description: 设置计算类型
     * @param @param calculationType    参数
     * @return void    返回类型
     * @throws
     */
    public final void setCalculationType(String calculationType) {
        // The text is stored exactly as read from the CalculationType node, with no trimming or
        // validation.
        this.calculationType = calculationType;
    }

    /**
     * 方法
     * @MethodName: getRemark
     * @Description: 取说明
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getRemark() {
        // remark is filled only through the private constructor and is null on every record built
        // with the public one.
        return remark;
    }

    /**
     * 方法
     * @MethodName: setRemark
     * @Description: 设置说明
     * @param @param remark    参数
     * @return void    返回类型
     * @throws
     */
    private void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 方法
     * @MethodName: getOverhaulBranchId
     * @Description: 停电线路ID
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getOverhaulBranchId() {
        return overhaulBranchId;
    }

    /**
     * 方法
     * @MethodName: setOverhaulBranchId
     * @Description: 设置停电线路ID
     * @param @param overhaulBranchId    参数
     * @return void    返回类型
     * @throws
     */
    public final void setOverhaulBranchId(String overhaulBranchId) {
        // The value is raw OverhaulBranchID node text. It stays null when the result element has
        // no such node.
        this.overhaulBranchId = overhaulBranchId;
    }

    /**
     * 方法
     * @MethodName: getImpedance1R
     * @Description: 正序电阻
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance1R() {
        return impedance1R;
    }

    /**
     * 方法
     * @MethodName: setImpedance1R
     * @Description: 正序电阻
     * @param @param impedance1R    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance1R(double impedance1R) {
        // The parser passes values already clamped and rounded. A 0 here can mean the node was
        // missing, read exactly "0", or parsed below -9.99999999999E07.
        this.impedance1R = impedance1R;
    }

    /**
     * 方法
     * @MethodName: getImpedance1I
     * @Description: 正序电抗
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance1I() {
        return impedance1I;
    }

    /**
     * 方法
     * @MethodName: setImpedance1I
     * @Description: 正序电抗
     * @param @param impedance1I    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance1I(double impedance1I) {
        this.impedance1I = impedance1I;
    }

    /**
     * 方法
     * @MethodName: getImpedance2R
     * @Description: 负序电阻
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance2R() {
        return impedance2R;
    }

    /**
     * 方法
     * @MethodName: setImpedance2R
     * @Description: 负序电阻
     * @param @param impedance2R    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance2R(double impedance2R) {
        this.impedance2R = impedance2R;
    }

    /**
     * 方法
     * @MethodName: getImpedance2I
     * @Description: 负序电抗
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance2I() {
        return impedance2I;
    }

    /**
     * 方法
     * @MethodName: setImpedance2I
     * @Description: 负序电抗
     * @param @param impedance2I    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance2I(double impedance2I) {
        this.impedance2I = impedance2I;
    }

    /**
     * 方法
     * @MethodName: getImpedance0R
     * @Description: 零序电阻
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance0R() {
        return impedance0R;
    }

    /**
     * 方法
     * @MethodName: setImpedance0R
     * @Description: 零序电阻
     * @param @param impedance0R    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance0R(double impedance0R) {
        this.impedance0R = impedance0R;
    }

    /**
     * 方法
     * @MethodName: getImpedance0I
     * @Description: 零序电抗
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance0I() {
        return impedance0I;
    }

    /**
     * 方法
     * @MethodName: setImpedance0I
     * @Description: 零序电抗
     * @param @param impedance0I    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance0I(double impedance0I) {
        this.impedance0I = impedance0I;
    }

    /**
     * 方法
     * @MethodName: getImpedance1RPu
     * @Description: 正序电阻标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance1RPu() {
        return impedance1RPu;
    }

    /**
     * 方法
     * @MethodName: setImpedance1RPu
     * @Description: 正序电阻标么值
     * @param @param impedance1RPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance1RPu(double impedance1RPu) {
        // Per-unit setters receive the same clamping as the named values: "1.5E8" arrives as
        // 9.99999999999E07, and "-1.5E8" arrives as 0.0.
        this.impedance1RPu = impedance1RPu;
    }

    /**
     * 方法
     * @MethodName: getImpedance1IPu
     * @Description: 正序电抗标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance1IPu() {
        return impedance1IPu;
    }

    /**
     * 方法
     * @MethodName: setImpedance1IPu
     * @Description: 正序电抗标么值
     * @param @param impedance1IPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance1IPu(double impedance1IPu) {
        this.impedance1IPu = impedance1IPu;
    }

    /**
     * 方法
     * @MethodName: getImpedance2RPu
     * @Description: 负序电阻标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance2RPu() {
        return impedance2RPu;
    }

    /**
     * 方法
     * @MethodName: setImpedance2RPu
     * @Description: 负序电阻标么值
     * @param @param impedance2RPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance2RPu(double impedance2RPu) {
        this.impedance2RPu = impedance2RPu;
    }

    /**
     * 方法
     * @MethodName: getImpedance2IPu
     * @Description: 负序电抗标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance2IPu() {
        return impedance2IPu;
    }

    /**
     * 方法
     * @MethodName: setImpedance2IPu
     * @Description: 负序电抗标么值
     * @param @param impedance2IPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance2IPu(double impedance2IPu) {
        this.impedance2IPu = impedance2IPu;
    }

    /**
     * 方法
     * @MethodName: getImpedance0RPu
     * @Description: 零序电阻标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance0RPu() {
        return impedance0RPu;
    }

    /**
     * 方法
     * @MethodName: setImpedance0RPu
     * @Description: 零序电阻标么值
     * @param @param impedance0RPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance0RPu(double impedance0RPu) {
        this.impedance0RPu = impedance0RPu;
    }

    /**
     * 方法
     * @MethodName: getImpedance0IPu
     * @Description: 零序电抗标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getImpedance0IPu() {
        return impedance0IPu;
    }

    /**
     * 方法
     * @MethodName: setImpedance0IPu
     * @Description: 零序电抗标么值
     * @param @param impedance0IPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setImpedance0IPu(double impedance0IPu) {
        this.impedance0IPu = impedance0IPu;
    }

    /**
     * 方法
     * @MethodName: getD1Mva
     * @Description: 单相接地正序短路功率
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD1Mva() {
        return d1Mva;
    }

    /**
     * 方法
     * @MethodName: setD1Mva
     * @Description: 单相接地正序短路功率
     * @param @param d1Mva    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD1Mva(double d1Mva) {
        // The D values follow the same rules as the impedances. Missing nodes and nodes reading
        // "0" both leave the default 0.0, so a reader cannot tell the two apart.
        this.d1Mva = d1Mva;
    }

    /**
     * 方法
     * @MethodName: getD0Mva
     * @Description: 单相接地零序短路功率
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD0Mva() {
        return d0Mva;
    }

    /**
     * 方法
     * @MethodName: setD0Mva
     * @Description: 单相接地零序短路功率
     * @param @param d0Mva    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD0Mva(double d0Mva) {
        this.d0Mva = d0Mva;
    }

    /**
     * 方法
     * @MethodName: getD1A
     * @Description: 单相接地正序短路电流
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD1A() {
        return d1A;
    }

    /**
     * 方法
     * @MethodName: setD1A
     * @Description: 单相接地正序短路电流
     * @param @param d1A    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD1A(double d1A) {
        this.d1A = d1A;
    }

    /**
     * 方法
     * @MethodName: getD0A
     * @Description: 单相接地零序短路电流
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD0A() {
        return d0A;
    }

    /**
     * 方法
     * @MethodName: setD0A
     * @Description: 单相接地零序短路电流
     * @param @param d0A    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD0A(double d0A) {
        this.d0A = d0A;
    }

    /**
     * 方法
     * @MethodName: getD30A
     * @Description: 单相接地30短路电流
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD30A() {
        return d30A;
    }

    /**
     * 方法
     * @MethodName: setD30A
     * @Description: 单相接地30短路电流
     * @param @param d30A    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD30A(double d30A) {
        this.d30A = d30A;
    }

    /**
     * 方法
     * @MethodName: getD1MvaPu
     * @Description: 单相接地正序短路功率标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD1MvaPu() {
        return d1MvaPu;
    }

    /**
     * 方法
     * @MethodName: setD1MvaPu
     * @Description: 单相接地正序短路功率标么值
     * @param @param d1MvaPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD1MvaPu(double d1MvaPu) {
        this.d1MvaPu = d1MvaPu;
    }

    /**
     * 方法
     * @MethodName: getD0MvaPu
     * @Description: 单相接地零序短路功率标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD0MvaPu() {
        return d0MvaPu;
    }

    /**
     * 方法
     * @MethodName: setD0MvaPu
     * @Description: 单相接地零序短路功率标么值
     * @param @param d0MvaPu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD0MvaPu(double d0MvaPu) {
        this.d0MvaPu = d0MvaPu;
    }

    /**
     * 方法
     * @MethodName: getD1APu
     * @Description: 单相接地正序短路电流标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD1APu() {
        return d1APu;
    }

    /**
     * 方法
     * @MethodName: setD1APu
     * @Description: 单相接地正序短路电流标么值
     * @param @param d1APu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD1APu(double d1APu) {
        this.d1APu = d1APu;
    }

    /**
     * 方法
     * @MethodName: getD0APu
     * @Description: 单相接地零序短路电流标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD0APu() {
        return d0APu;
    }

    /**
     * 方法
     * @MethodName: setD0APu
     * @Description: 单相接地零序短路电流标么值
     * @param @param d0APu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD0APu(double d0APu) {
        this.d0APu = d0APu;
    }

    /**
     * 方法
     * @MethodName: getD30APu
     * @Description: 单相接地30短路电流标么值
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    public final double getD30APu() {
        return d30APu;
    }

    /**
     * 方法
     * @MethodName: setD30APu
     * @Description: 单相接地30短路电流标么值
     * @param @param d30APu    参数
     * @return void    返回类型
     * @throws
     */
    public final void setD30APu(double d30APu) {
        this.d30APu = d30APu;
    }

    /**
     * 方法
     * @MethodName: BusFaultRecord
     * @Description: 构造函数
     * @param @param calcId 模拟ID
     * @param @param deviceName 装置名称
     * @param @param busId 设备ID
     * @param @param elementType 馈线名称
     * @param @param calculationType 计算类型
     * @param @param remark 备注
     * @param @param substation 变电站名称
     * @param @param voltage 电压
     * @param @param impedance0I 零序电抗
     * @param @param impedance0R 零序电阻
     * @param @param impedance1I 正序电抗
     * @param @param impedance1R 正序电阻
     * @param @param impedance2I 负序电抗
     * @param @param impedance2R 负序电阻
     * @param @param impedance0IPu 零序电抗标么值
     * @param @param impedance0RPu 零序电阻标么值
     * @param @param impedance1IPu 正序电抗标么值
     * @param @param impedance1RPu 正序电阻标么值
     * @param @param impedance2IPu 负序电抗标么值
     * @param @param impedance2RPu 负序电阻标么值
     * @param @param d0A 单相接地零序短路电流
     * @param @param d0APu 单相接地零序短路电流标么值
     * @param @param d0Mva 单相接地零序短路功率
     * @param @param d0MvaPu 单相接地零序短路功率标么值
     * @param @param d1A 单相接地正序短路电流
     * @param @param d1APu 单相接地正序短路电流标么值
     * @param @param d1Mva 单相接地正序短路功率
     * @param @param d1MvaPu 单相接地正序短路功率标么值
     * @param @param d30A 单相接地30短路电流
     * @param @param d30APu 单相接地30短路电流标么值    参数
     * @throws
     */
    private BusFaultRecord(String calcId, String deviceName, String busId, String elementType, String calculationType,
                           String remark, String substation, String voltage, double impedance0I, double impedance0R, double impedance1I,
                           double impedance1R, double impedance2I, double impedance2R, double impedance0IPu, double impedance0RPu,
                           double impedance1IPu, double impedance1RPu, double impedance2IPu, double impedance2RPu, double d0A, 
                           double d0APu, double d0Mva, double d0MvaPu, double d1A, double d1APu, double d1Mva, double d1MvaPu,
                           double d30A, double d30APu) {
        
        this.calcId = calcId;
        this.deviceName = deviceName;
        this.busId = busId;
        this.elementType = elementType;
        this.calculationType = calculationType;
        this.remark = remark;
        this.substation = substation;
        this.voltage = voltage;
        this.impedance0I = impedance0I;
        this.impedance0R = impedance0R;
        this.impedance1I = impedance1I;
        this.impedance1R = impedance1R;
        this.impedance2I = impedance2I;
        this.impedance2R = impedance2R;
        this.impedance0IPu = impedance0IPu;
        this.impedance0RPu = impedance0RPu;
        this.impedance1IPu = impedance1IPu;
        this.impedance1RPu = impedance1RPu;
        this.impedance2IPu = impedance2IPu;
        this.impedance2RPu = impedance2RPu;
        this.d0A = d0A;
        this.d0APu = d0APu;
        this.d0Mva = d0Mva;
        this.d0MvaPu = d0MvaPu;
        this.d1A = d1A;
        this.d1APu = d1APu;
        this.d1Mva = d1Mva;
        this.d1MvaPu = d1MvaPu;
        this.d30A = d30A;
        this.d30APu = d30APu;
    }

    /**
     * 方法
     * @MethodName: BusFaultRecord
     * @Description: 构造函数
     * @throws
     */
    public BusFaultRecord() {}

    /**
     * The method is public and final and returns Object, so callers cast the result, as
     * parseBusRecords does for each mapped bus id.
     */
    @Override
    public final Object clone() {
        // The class implements Cloneable, so super.clone cannot throw CloneNotSupportedException
        // and copy is never left null.
        BusFaultRecord copy = null;
        try {
            // Object.clone copies every field as it stands. Strings are shared and doubles are
            // copied, so calling setBusId on the copy leaves the source record's busId unchanged.
            copy = (BusFaultRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }
}
