/*
 * Maps integer error codes to Chinese message strings held in two static SparseArrays, filled once
 * by the static initializer when the class first loads. Callers read them through getErrorMessage,
 * which consults only the first table. Codes fall into bands: negatives for a timeout (-2) and an
 * unknown error (-1), small numbers for system, signature, credential, SMS/email and request
 * errors, and five-digit numbers by domain (30001, users 40001-40084, content 50001-50051, orders,
 * donations and payments 60001-60205).
 */
package net.zendebex.LuooFM.http;

import android.content.Context;
import android.util.SparseArray;

/**
 * Every member is static, so lookups need no instance.
 */
public class LuooError {

    /**
     * Primary code-to-message table. SparseArray keeps int keys unboxed and sorted, and putting an
     * existing key replaces its text, so a duplicate code keeps only the last message written.
     */
    private static SparseArray<String> messages;
    /**
     * Second table, filled below with the same keys and the same text as messages, entry for
     * entry.
     */
    private static SparseArray<String> fallbackMessages;

    static {
        // Both arrays must exist before any put below. The JVM runs this block once under class
        // initialization, so the tables are complete before any thread can call getErrorMessage.
        messages = new SparseArray<>();
        fallbackMessages = new SparseArray<>();

        // Other
        messages.put(-2, "请求超时");
        // The negative codes sit apart from every positive code in these tables, so the two groups
        // cannot collide.
        messages.put(-1, "未知错误");

        // 系统错误
        messages.put(1, "系统错误");
        // Codes 1-4 are general failures: system, database, request, and a feature not yet
        // implemented.
        messages.put(2, "数据库错误");
        messages.put(3, "请求错误");
        messages.put(4, "暂未实现该功能");

        // Codes 10-17 cover request signatures and user credentials, including an invalid or
        // expired refresh credential (16, 17).
        messages.put(10, "缺少签名必要参数");
        messages.put(11, "无效签名");
        messages.put(12, "签名已超时失效");
        messages.put(13, "用户凭证过期或无效");
        messages.put(14, "用户凭证过时");
        messages.put(15, "没有权限访问资源");
        messages.put(16, "更新凭证无效");
        messages.put(17, "更新凭证过期");

        // 短信邮箱
        messages.put(21, "短信发送过于频繁");
        // Codes 21-24 cover SMS and email sending limits and a wrong verification code.
        messages.put(22, "不支持的短信类型");
        messages.put(23, "邮件发送过于频繁");
        messages.put(24, "验证码不正确");

        // 请求
        messages.put(40, "缺少必要参数");
        // Codes 40 and 41 mean a missing or an illegal request parameter.
        messages.put(41, "非法参数");

        // 歌曲
        messages.put(30001, "歌曲不存在");

        // User
        messages.put(40001, "用户不存在");
        messages.put(40002, "用户已被屏蔽");
        messages.put(40003, "登录密码错误");
        messages.put(40004, "未找到授权信息");
        messages.put(40005, "不支持的登录方式");
        // Codes 40011-40017 cover email and phone registration: already registered, unsupported or
        // malformed, or empty.
        messages.put(40011, "邮箱已被注册");
        messages.put(40012, "不支持的邮箱类型");
        messages.put(40013, "邮箱不能为空");
        messages.put(40014, "邮箱格式错误");
        messages.put(40015, "手机格式错误");
        messages.put(40016, "手机号码已注册");
        messages.put(40017, "手机号码不能为空");
        // Codes 40021-40025 cover nickname checks. The 40025 text states the rule shown to the
        // user: 2 to 14 characters of Chinese, English, digits, underscore or hyphen.
        messages.put(40021, "昵称已被注册");
        messages.put(40022, "昵称包含非法词组");
        messages.put(40023, "昵称不支持emoji字符");
        messages.put(40024, "昵称不能为空");
        messages.put(40025, "昵称为2-14个字符,支持中英文,数字,_或-");
        messages.put(40031, "未指定注册类型");
        messages.put(40032, "不支持的注册类型");
        messages.put(40033, "密码不能为空");
        // The 40034 text states the password rule: 6 to 16 characters with no spaces.
        messages.put(40034, "密码为6-16个字符,不能包含空格");
        // Codes 40041-40048 cover third-party authorization: platform, token and user id, binding,
        // and unbinding the only linked account.
        messages.put(40041, "授权平台为空或不支持");
        messages.put(40042, "授权口令不能为空");
        messages.put(40043, "授权用户ID不能为空");
        messages.put(40044, "授权数据绑定失败");
        messages.put(40045, "已绑定账号,不能重复绑定");
        messages.put(40046, "已绑定该平台的其他账号");
        messages.put(40047, "唯一关联账号,无法解绑");
        messages.put(40048, "找不到授权信息");

        // 心情日记
        messages.put(40051, "签名不能超过200个字符");
        // Codes 40051-40055 cover mood-diary content. Both the signature (40051) and a single
        // entry (40054) are capped at 200 characters.
        messages.put(40052, "心情内容不能为空");
        messages.put(40053, "心情内容不支持emoji字符");
        messages.put(40054, "单条心情日记不能超过200个字符");
        messages.put(40055, "心情内容不存在");

        // 打卡
        messages.put(40071, "用户已打卡");
        messages.put(40072, "打卡失败");

        // 收藏/点赞
        messages.put(40081, "用户已收藏过该资源");
        // Codes 40081-40084 pair up: already or not yet favorited, then already or not yet liked.
        messages.put(40082, "用户未收藏过该资源");
        messages.put(40083, "用户已点赞该资源");
        messages.put(40084, "用户未点赞该资源");

        // 音乐人
        messages.put(50001, "音乐人不存在");

        // 歌曲
        messages.put(50011, "歌曲已删除或不存在");

        // 专辑
        messages.put(50021, "专辑已删除或不存在");

        // 推荐音乐
        messages.put(50041, "推荐音乐已删除或不存在");

        // 视频
        messages.put(50051, "视频已删除或不存在");

        // 订单
        messages.put(60001, "订单不存在");
        // Codes 60001-60011 cover order state and the goods in an order.
        messages.put(60002, "订单号不能为空");
        messages.put(60003, "订单已支付");
        messages.put(60004, "订单未支付");
        messages.put(60005, "订单已取消");
        messages.put(60006, "订单已删除");
        messages.put(60007, "订单商品不能为空");
        messages.put(60008, "订单商品类型出错");
        messages.put(60009, "订单商品已下架");
        messages.put(60010, "商品已购买过");
        messages.put(60011, "商品价格异常");

        // 支付
        messages.put(60200, "支付失败");
        // Code 60101 is put below after the payment codes. Insertion order does not matter,
        // because SparseArray sorts by key and places it between 60011 and 60200.
        messages.put(60201, "支付通知来源验证未通过");
        messages.put(60202, "支付签名无效");
        messages.put(60203, "支付信息不正确");
        messages.put(60204, "缺少支付关键信息");
        messages.put(60205, "错误的支付方式");

        // 打赏
        messages.put(60101, "捐赠金额不能小于0.01");

        // Other
        fallbackMessages.put(-2, "请求超时");
        // From here the fallback table repeats the entries above one for one, from the same -2
        // timeout through 60101.
        fallbackMessages.put(-1, "未知错误");

        // 系统错误
        fallbackMessages.put(1, "系统错误");
        fallbackMessages.put(2, "数据库错误");
        fallbackMessages.put(3, "请求错误");
        fallbackMessages.put(4, "暂未实现该功能");

        fallbackMessages.put(10, "缺少签名必要参数");
        fallbackMessages.put(11, "无效签名");
        fallbackMessages.put(12, "签名已超时失效");
        fallbackMessages.put(13, "用户凭证过期或无效");
        fallbackMessages.put(14, "用户凭证过时");
        fallbackMessages.put(15, "没有权限访问资源");
        fallbackMessages.put(16, "更新凭证无效");
        fallbackMessages.put(17, "更新凭证过期");

        // 短信邮箱
        fallbackMessages.put(21, "短信发送过于频繁");
        fallbackMessages.put(22, "不支持的短信类型");
        fallbackMessages.put(23, "邮件发送过于频繁");
        fallbackMessages.put(24, "验证码不正确");

        // 请求
        fallbackMessages.put(40, "缺少必要参数");
        fallbackMessages.put(41, "非法参数");

        // 歌曲
        fallbackMessages.put(30001, "歌曲不存在");

        // User
        fallbackMessages.put(40001, "用户不存在");
        fallbackMessages.put(40002, "用户已被屏蔽");
        fallbackMessages.put(40003, "登录密码错误");
        fallbackMessages.put(40004, "未找到授权信息");
        fallbackMessages.put(40005, "不支持的登录方式");
        fallbackMessages.put(40011, "邮箱已被注册");
        fallbackMessages.put(40012, "不支持的邮箱类型");
        fallbackMessages.put(40013, "邮箱不能为空");
        fallbackMessages.put(40014, "邮箱格式错误");
        fallbackMessages.put(40015, "手机格式错误");
        fallbackMessages.put(40016, "手机号码已注册");
        fallbackMessages.put(40017, "手机号码不能为空");
        fallbackMessages.put(40021, "昵称已被注册");
        fallbackMessages.put(40022, "昵称包含非法词组");
        fallbackMessages.put(40023, "昵称不支持emoji字符");
        fallbackMessages.put(40024, "昵称不能为空");
        fallbackMessages.put(40025, "昵称为2-14个字符,支持中英文,数字,_或-");
        fallbackMessages.put(40031, "未指定注册类型");
        fallbackMessages.put(40032, "不支持的注册类型");
        fallbackMessages.put(40033, "密码不能为空");
        fallbackMessages.put(40034, "密码为6-16个字符,不能包含空格");
        fallbackMessages.put(40041, "授权平台为空或不支持");
        fallbackMessages.put(40042, "授权口令不能为空");
        fallbackMessages.put(40043, "授权用户ID不能为空");
        fallbackMessages.put(40044, "授权数据绑定失败");
        fallbackMessages.put(40045, "已绑定账号,不能重复绑定");
        fallbackMessages.put(40046, "已绑定该平台的其他账号");
        fallbackMessages.put(40047, "唯一关联账号,无法解绑");
        fallbackMessages.put(40048, "找不到授权信息");

        // 心情日记
        fallbackMessages.put(40051, "签名不能超过200个字符");
        fallbackMessages.put(40052, "心情内容不能为空");
        fallbackMessages.put(40053, "心情内容不支持emoji字符");
        fallbackMessages.put(40054, "单条心情日记不能超过200个字符");
        fallbackMessages.put(40055, "心情内容不存在");

        // 打卡
        fallbackMessages.put(40071, "用户已打卡");
        fallbackMessages.put(40072, "打卡失败");

        // 收藏/点赞
        fallbackMessages.put(40081, "用户已收藏过该资源");
        fallbackMessages.put(40082, "用户未收藏过该资源");
        fallbackMessages.put(40083, "用户已点赞该资源");
        fallbackMessages.put(40084, "用户未点赞该资源");

        // 音乐人
        fallbackMessages.put(50001, "音乐人不存在");

        // 歌曲
        fallbackMessages.put(50011, "歌曲已删除或不存在");

        // 专辑
        fallbackMessages.put(50021, "专辑已删除或不存在");

        // 推荐音乐
        fallbackMessages.put(50041, "推荐音乐已删除或不存在");

        // 视频
        fallbackMessages.put(50051, "视频已删除或不存在");

        // 订单
        fallbackMessages.put(60001, "订单不存在");
        fallbackMessages.put(60002, "订单号不能为空");
        fallbackMessages.put(60003, "订单已支付");
        fallbackMessages.put(60004, "订单未支付");
        fallbackMessages.put(60005, "订单已取消");
        fallbackMessages.put(60006, "订单已删除");
        fallbackMessages.put(60007, "订单商品不能为空");
        fallbackMessages.put(60008, "订单商品类型出错");
        fallbackMessages.put(60009, "订单商品已下架");
        fallbackMessages.put(60010, "商品已购买过");
        fallbackMessages.put(60011, "商品价格异常");

        // 支付
        fallbackMessages.put(60200, "支付失败");
        fallbackMessages.put(60201, "支付通知来源验证未通过");
        fallbackMessages.put(60202, "支付签名无效");
        fallbackMessages.put(60203, "支付信息不正确");
        fallbackMessages.put(60204, "缺少支付关键信息");
        fallbackMessages.put(60205, "错误的支付方式");

        // 打赏
        fallbackMessages.put(60101, "捐赠金额不能小于0.01");
    }

    /**
     * Does a binary search over the sorted keys of messages only. A code with no entry, such as
     * 99999, or 0, yields null, so callers must handle a null message.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        return messages.get(errorCode);
    }
}
