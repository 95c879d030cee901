/*
 * Supplies hard-coded environment (EmInfo) and operating (OpInfo) readings for five integer type
 * codes. Callers get the one shared object through getInstance and then call either public lookup
 * with a code. Each lookup switches on the code and hands off to a private builder. That builder
 * creates a fresh ArrayList of entries, each with a label, a drawable resource, display text and
 * an integer flag. Apart from the singleton itself no state is kept, so the lookups can be called
 * in any order and repeated freely.
 */
package com.norsarix.smartwyemployee.util;

import com.norsarix.smartwyemployee.R;
import com.norsarix.smartwylib.pojo.EmInfo;
import com.norsarix.smartwylib.pojo.OpInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataManager {
    /**
     * Filled in by getInstance: null until the first call, then reused for as long as the class is
     * loaded.
     */
    private static DeviceDataManager instance = null;

    /**
     * Private so that getInstance is the only way to get the object.
     */
    private DeviceDataManager() {
    }

    public static DeviceDataManager getInstance() {
        // Builds the instance only on first use; every later call returns the same object.
        if (instance == null) {
            instance = new DeviceDataManager();
        }
        return instance;
    }

    // Fixed sample readings per device room type; unknown types fall back to the generator room
    public List<EmInfo> getDeviceHouseEmInfoList(int type) {

        List<EmInfo> list ;
        // For example, type 7 reaches the default branch and gets exactly the same four entries as
        // type 1. Type 4 is the only code whose list has three entries instead of four.
        switch (type){
            case 0:
                 list = getTypeDatasDTJF();
                break;
            case 1:
                 list = getTypeDatasFDJF();
                break;
            case 2:
                list = getTypeDatasPDJF();
                break;
            case 3:
                list = getTypeDatasXFSBF();
                break;
            case 4:
                list = getTypeDatasTPBF();
                break;
            default:
                list = getTypeDatasFDJF();
                break;
        }

        return list;
    }

    /**
     * Uses the same code mapping as the environment lookup: 0 to the DTJF builder, 1 to FDJF, 2 to
     * PDJF, 3 to XFSBF, 4 to TPBF, and any other value to FDJF. So both lists for one code come
     * from the same suffix group. List sizes for codes 0 through 4 are 11, 5, 8, 12 and 5 entries.
     */
    public List<OpInfo> getDeviceHouseOpInfoList(int type) {
        List<OpInfo> list;
        switch (type){
            case 0:
                list = geOpDatasDTJF();
                break;
            case 1:
                list = geOpDatasFDJF();
                break;
            case 2:
                list = geOpDatasPDJF();
                break;
            case 3:
                list = geOpDatasXFSBF();
                break;
            case 4:
                list = geOpDatasTPBF();
                break;
            default:
                list = geOpDatasFDJF();
                break;
        }

        return list;
    }

    /**
     * Each builder allocates a new list on every call, so a caller may add, remove or sort entries
     * without affecting later lookups. All four entries here carry flag 0.
     */
    private List<EmInfo> getTypeDatasFDJF() {
        List<EmInfo> list = new ArrayList<>();
        EmInfo info = new EmInfo("温度", R.drawable.img_em_temp_icon,
                "28°",0);
        list.add(info);
        info = new EmInfo("湿度",R.drawable.img_em_hum_icon,
                "60%",0);
        list.add(info);
        info = new EmInfo("烟雾",R.drawable.img_em_fire_icon,
                "正常",0);
        list.add(info);
        info = new EmInfo("水浸",R.drawable.img_em_water_icon,
                "正常",0);
        list.add(info);
        return list;
    }

    /**
     * This is the only environment builder with non-zero flags. Humidity uses flag 1 with the
     * ordinary icon variant, and the water entry uses flag 3 with the severity icon variant. The
     * flag and the drawable are paired by hand, so changing one means changing the other.
     */
    private List<EmInfo> getTypeDatasDTJF() {
        List<EmInfo> list = new ArrayList<>();
        EmInfo info = new EmInfo("温度", R.drawable.img_em_temp_icon,
                "28°",0);
        list.add(info);
        info = new EmInfo("湿度",R.drawable.img_em_hum_icon_ordinary,
                "61%",1);
        list.add(info);
        info = new EmInfo("烟雾",R.drawable.img_em_fire_icon,
                "正常",0);
        list.add(info);
        info = new EmInfo("水浸",R.drawable.img_em_water_icon_severity,
                "正常",3);
        list.add(info);
        return list;
    }

    /**
     * Returns only temperature, humidity and smoke, with no water entry, so consumers must not
     * assume a fixed list length.
     */
    private List<EmInfo> getTypeDatasTPBF() {
        List<EmInfo> list = new ArrayList<>();
        EmInfo info = new EmInfo("温度", R.drawable.img_em_temp_icon,
                "28°",0);
        list.add(info);
        info = new EmInfo("湿度",R.drawable.img_em_hum_icon,
                "60%",0);
        list.add(info);
        info = new EmInfo("烟雾",R.drawable.img_em_fire_icon,
                "正常",0);
        list.add(info);
        return list;
    }


    /**
     * Same labels, icons, values and flags as getTypeDatasFDJF and getTypeDatasXFSBF. They are
     * separate methods, though, so editing one does not change the others.
     */
    private List<EmInfo> getTypeDatasPDJF() {
        List<EmInfo> list = new ArrayList<>();
        EmInfo info = new EmInfo("温度", R.drawable.img_em_temp_icon,
                "28°",0);
        list.add(info);
        info = new EmInfo("湿度",R.drawable.img_em_hum_icon,
                "60%",0);
        list.add(info);
        info = new EmInfo("烟雾",R.drawable.img_em_fire_icon,
                "正常",0);
        list.add(info);
        info = new EmInfo("水浸",R.drawable.img_em_water_icon,
                "正常",0);
        list.add(info);
        return list;
    }

    /**
     * Every entry is flagged 0; the result matches getTypeDatasPDJF entry for entry.
     */
    private List<EmInfo> getTypeDatasXFSBF() {
        List<EmInfo> list = new ArrayList<>();
        EmInfo info = new EmInfo("温度", R.drawable.img_em_temp_icon,
                "28°",0);
        list.add(info);
        info = new EmInfo("湿度",R.drawable.img_em_hum_icon,
                "60%",0);
        list.add(info);
        info = new EmInfo("烟雾",R.drawable.img_em_fire_icon,
                "正常",0);
        list.add(info);
        info = new EmInfo("水浸",R.drawable.img_em_water_icon,
                "正常",0);
        list.add(info);
        return list;
    }

    /**
     * Five operating entries in display order, all flagged 0.
     */
    private List<OpInfo> geOpDatasFDJF() {
        List<OpInfo> list = new ArrayList<>();
        OpInfo info = new OpInfo("运行状态",R.drawable.img_op_running_icon,
                "正常",0);
        list.add(info);
        info = new OpInfo("输出电压",R.drawable.img_op_v_icon,
                "220V",0);
        list.add(info);
        info = new OpInfo("输出电流",R.drawable.img_op_a_icon,
                "1KW.H",0);
        list.add(info);
        info = new OpInfo("水箱温度",R.drawable.img_op_water_icon,
                "60°",0);
        list.add(info);
        info = new OpInfo("剩余油量",R.drawable.img_op_oil_icon,
                "500L",0);
        list.add(info);
        return list;
    }

    /**
     * The labels match the first five rows of geOpDatasXFSBF. Here, though, the pump rows use the
     * pollution drawable and running text instead of the pump drawable and stopped text.
     */
    private List<OpInfo> geOpDatasTPBF() {
        List<OpInfo> list = new ArrayList<>();
        OpInfo info = new OpInfo("电压",R.drawable.img_op_v_icon,
                "360V",0);
        list.add(info);
        info = new OpInfo("电流",R.drawable.img_op_a_icon,
                "100A",0);
        list.add(info);
        info = new OpInfo("手自动状态",R.drawable.img_op_auto_icon,
                "自动",0);
        list.add(info);
        info = new OpInfo("1#室内消防泵",R.drawable.img_op_pollution_icon,
                "运行",0);
        list.add(info);
        info = new OpInfo("2#室内消防泵",R.drawable.img_op_pollution_icon,
                "运行",0);
        list.add(info);
        return list;
    }

    /**
     * Eleven entries: voltage and current first, then three rows (floor, speed, door state) for
     * each of the elevators numbered 1# to 3#. Two rows carry non-zero flags, current with 1 and
     * elevator 1 speed with 3, the same flag values used in getTypeDatasDTJF.
     */
    private List<OpInfo> geOpDatasDTJF() {
        List<OpInfo> list = new ArrayList<>();
        OpInfo info = new OpInfo("电压",R.drawable.img_op_v_icon,
                "360V",0);
        list.add(info);
        info = new OpInfo("电流",R.drawable.img_op_a_icon,
                "108A",1);
        list.add(info);
        info = new OpInfo("1#电梯楼层",R.drawable.img_op_floor_icon,
                "2",0);
        list.add(info);
        info = new OpInfo("1#电梯运行速度",R.drawable.img_op_speed_icon,
                "2.0M/S",3);
        list.add(info);
        info = new OpInfo("1#电梯开关门状态",R.drawable.img_op_on_off_icon,
                "开",0);
        list.add(info);
        info = new OpInfo("2#电梯楼层",R.drawable.img_op_floor_icon,
                "2",0);
        list.add(info);
        info = new OpInfo("2#电梯运行速度",R.drawable.img_op_speed_icon,
                "2.0M/S",0);
        list.add(info);
        info = new OpInfo("2#电梯开关门状态",R.drawable.img_op_on_off_icon,
                "开",0);
        list.add(info);
        info = new OpInfo("3#电梯楼层",R.drawable.img_op_floor_icon,
                "2",0);
        list.add(info);
        info = new OpInfo("3#电梯运行速度",R.drawable.img_op_speed_icon,
                "2.0M/S",0);
        list.add(info);
        info = new OpInfo("3#电梯开关门状态",R.drawable.img_op_on_off_icon,
                "开",0);
        list.add(info);
        return list;
    }

    /**
     * Voltage and current for phases A, B and C in that order, then fan state and transformer
     * temperature. The last row reuses the environment temperature drawable instead of an
     * operating icon.
     */
    private List<OpInfo> geOpDatasPDJF() {
        List<OpInfo> list = new ArrayList<>();
        OpInfo info = new OpInfo("A相电压",R.drawable.img_op_v_icon,
                "220V",0);
        list.add(info);
        info = new OpInfo("A相电流",R.drawable.img_op_a_icon,
                "1kA",0);
        list.add(info);
        info = new OpInfo("B相电压",R.drawable.img_op_v_icon,
                "220V",0);
        list.add(info);
        info = new OpInfo("B相电流",R.drawable.img_op_a_icon,
                "1kA",0);
        list.add(info);
        info = new OpInfo("C相电压",R.drawable.img_op_v_icon,
                "220V",0);
        list.add(info);
        info = new OpInfo("C相电流",R.drawable.img_op_a_icon,
                "1kA",0);
        list.add(info);
        info = new OpInfo("风扇运行状态",R.drawable.img_op_fan_icon,
                "正常",0);
        list.add(info);
        info = new OpInfo("变压器温度",R.drawable.img_em_temp_icon,
                "28°",0);
        list.add(info);
        return list;
    }

    /**
     * Twelve entries in three groups: indoor pumps, outdoor pumps and sprinkler pumps. Each group
     * lists its two numbered pumps and ends with its own pipe-network pressure row; every flag is
     * 0.
     */
    private List<OpInfo> geOpDatasXFSBF() {
        List<OpInfo> list = new ArrayList<>();
        OpInfo info = new OpInfo("电压",R.drawable.img_op_v_icon,
                "360V",0);
        list.add(info);
        info = new OpInfo("电流",R.drawable.img_op_a_icon,
                "100A",0);
        list.add(info);
        info = new OpInfo("手自动状态",R.drawable.img_op_auto_icon,
                "自动",0);
        list.add(info);
        info = new OpInfo("1#室内消防泵",R.drawable.img_op_pump_icon,
                "停止",0);
        list.add(info);
        info = new OpInfo("2#室内消防泵",R.drawable.img_op_pump_icon,
                "停止",0);
        list.add(info);
        info = new OpInfo("室内管网压力",R.drawable.img_op_pressure_icon,
                "0.33MPa",0);
        list.add(info);
        info = new OpInfo("1#室外消防泵",R.drawable.img_op_pump_icon,
                "停止",0);
        list.add(info);
        info = new OpInfo("2#室外消防泵",R.drawable.img_op_pump_icon,
                "停止",0);
        list.add(info);
        info = new OpInfo("室外管网压力",R.drawable.img_op_pressure_icon,
                "0.33MPa",0);
        list.add(info);
        info = new OpInfo("1#喷淋泵",R.drawable.img_op_pump_icon,
                "停止",0);
        list.add(info);
        info = new OpInfo("2#喷淋泵",R.drawable.img_op_pump_icon,
                "停止",0);
        list.add(info);
        info = new OpInfo("喷淋管网压力",R.drawable.img_op_pressure_icon,
                "0.33MPa",0);
        list.add(info);
        return list;
    }
}
