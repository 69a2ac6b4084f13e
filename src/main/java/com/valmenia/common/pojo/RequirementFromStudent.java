/*
 * Captures a student's request for a tutor: course, preferred tutor sex, status and teaching
 * manner, where and within what radius, which time spans, what price range, how to call, and when
 * the request expires. It adds these fields to the type, description and criteria kept by
 * Requirement, and its equals and hashCode first apply the base versions and then compare or fold
 * in every added field. The object fields must be non-null when equals or hashCode runs, because
 * each is dereferenced without a null check.
 */
package com.valmenia.common.pojo;

import java.util.LinkedList;

/**
 * 学生的需求
 */
public class RequirementFromStudent extends Requirement {

    /**
     * 课程类别
     */
    private CourseType courseType;

    /**
     * 课程种类
     */
    private Course course;

    /**
     * 期望的老师性别
     * <br>
     * 如有多个性别可接受, 可以输入性别ALL
     * </br>
     */
    private Sex sex;

    /**
     * 老师身份
     */
    private TutorStatus tutorStatus;

    /**
     * 偏好课程授课方式
     */
    private TeachManner teachManner;

    /**
     * 半径距离
     */
    private double distanceOfRadius;

    /**
     * 地址所在区域, 如 "武林", "朝晖", "六和", "蒋村", "龙井"等
     */
    private String addressDistrict;

    /**
     * 位置
     */
    private GeoPoint position;

    /**
     * 地址
     */
    private Address address;

    /**
     * 哪些天, 几点到几点
     * <p>
     * 可以多个时间段
     * </p>
     */
    private LinkedList<DayRange> dayRangeList = new LinkedList<>();

    /**
     * 价格区间
     */
    private PriceRange priceRange;

    /**
     * 呼叫方式
     */
    private Phone phone;

    /**
     * 截止时间
     */
    private long expiredDate;

    /**
     * Leaves every field null or zero except dayRangeList, which starts as an empty LinkedList.
     */
    public RequirementFromStudent() {
        super();
    }

    @Override
    public String toString() {
        // Each field goes on its own line; type and criterias from the base class are not printed,
        // though description is.
        return "RequirementFromStudent{\n"
                + " courseType=" + courseType + "\n"
                + ", course=" + course + "\n"
                + ", sex=" + sex + "\n"
                + ", tutorStatus=" + tutorStatus + "\n"
                + ", teachManner=" + teachManner + "\n"
                + ", distanceOfRadius=" + distanceOfRadius + "\n"
                + ", addressDistrict='" + addressDistrict + '\'' + "\n"
                + ", position=" + position + "\n"
                + ", address=" + address + "\n"
                + ", dayRangeList=" + dayRangeList + "\n"
                + ", priceRange=" + priceRange + "\n"
                + ", description=" + description + "\n"
                + ", phone=" + phone + "\n"
                + ", expiredDate=" + expiredDate
                + '}';
    }

    /**
     * 判断dayRangeList是否相等
     *
     * @param dayRangeList 某个dayRangeList
     * @return 两个dayRangeList是否相等
     */
    private boolean dayRangeListEquals(final LinkedList<DayRange> dayRangeList) {
        // Returns true only when both lists are non-null, have the same size and hold equal
        // elements at each index; if either list is null the result stays false, so two null lists
        // do not count as equal. For example lists [a, b] and [a, c] fail at index 1, while two
        // empty lists pass because the loop never runs.
        boolean result = false;

        if ((this.dayRangeList != null) && (dayRangeList != null)) {
            if (dayRangeList.size() != this.dayRangeList.size()) {
                result = false;
            } else {
                // 如果没有对象不相同，则表示相同
                result = true;
                // Stops at the first index whose elements differ.
                for (int index = 0; index < this.dayRangeList.size(); index++) {
                    if (!this.dayRangeList.get(index).equals(dayRangeList.get(index))) {
                        // 有一个子对象不相同则为false
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    public CourseType getCourseType() {
        return courseType;
    }

    public void setCourseType(final CourseType courseType) {
        this.courseType = courseType;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(final Course course) {
        this.course = course;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(final Sex sex) {
        this.sex = sex;
    }

    public TutorStatus getTutorStatus() {
        return tutorStatus;
    }

    public void setTutorStatus(final TutorStatus tutorStatus) {
        this.tutorStatus = tutorStatus;
    }

    public TeachManner getTeachManner() {
        return teachManner;
    }

    public void setTeachManner(final TeachManner teachManner) {
        this.teachManner = teachManner;
    }

    public double getDistanceOfRadius() {
        return distanceOfRadius;
    }

    public void setDistanceOfRadius(final double distanceOfRadius) {
        this.distanceOfRadius = distanceOfRadius;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(final String addressDistrict) {
        this.addressDistrict = addressDistrict;
    }

    public GeoPoint getPosition() {
        return position;
    }

    public void setPosition(final GeoPoint position) {
        this.position = position;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(final Address address) {
        this.address = address;
    }

    /**
     * Returns the live list, so adding a DayRange through it changes this requirement's equality
     * and hash.
     */
    public LinkedList<DayRange> getDayRangeList() {
        return dayRangeList;
    }

    /**
     * Stores the caller's list as given; passing null makes equals and hashCode throw.
     */
    public void setDayRangeList(final LinkedList<DayRange> dayRangeList) {
        this.dayRangeList = dayRangeList;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(final PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(final Phone phone) {
        this.phone = phone;
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(final long expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * instanceof admits subclasses, but super.equals then checks getClass, so only objects of the
     * same runtime class get past this point.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequirementFromStudent)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final RequirementFromStudent that = (RequirementFromStudent) o;

        // Primitive fields are compared first; Double.compare makes NaN radii equal and keeps 0.0
        // apart from -0.0.
        if (Double.compare(that.distanceOfRadius, distanceOfRadius) != 0) {
            return false;
        }
        if (expiredDate != that.expiredDate) {
            return false;
        }
        if (!address.equals(that.address)) {
            return false;
        }
        if (!addressDistrict.equals(that.addressDistrict)) {
            return false;
        }
        if (!course.equals(that.course)) {
            return false;
        }
        if (!courseType.equals(that.courseType)) {
            return false;
        }
        // List equality is order-sensitive: the same DayRanges in another order make the
        // requirements unequal.
        if (!dayRangeList.equals(that.dayRangeList)) {
            return false;
        }
        if (!phone.equals(that.phone)) {
            return false;
        }
        if (!position.equals(that.position)) {
            return false;
        }
        if (!priceRange.equals(that.priceRange)) {
            return false;
        }
        if (!sex.equals(that.sex)) {
            return false;
        }
        if (!teachManner.equals(that.teachManner)) {
            return false;
        }
        return tutorStatus.equals(that.tutorStatus);

    }

    /**
     * Folds the base hash and then each added field with multiplier 31, in declaration order; the
     * double radius goes through doubleToLongBits and the long expiredDate is folded by XORing its
     * high 32 bits into the low.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = (31 * result) + courseType.hashCode();
        result = (31 * result) + course.hashCode();
        result = (31 * result) + sex.hashCode();
        result = (31 * result) + tutorStatus.hashCode();
        result = (31 * result) + teachManner.hashCode();
        final long temp = Double.doubleToLongBits(distanceOfRadius);
        result = (31 * result) + (int) (temp ^ (temp >>> 32));
        result = (31 * result) + addressDistrict.hashCode();
        result = (31 * result) + position.hashCode();
        result = (31 * result) + address.hashCode();
        result = (31 * result) + dayRangeList.hashCode();
        result = (31 * result) + priceRange.hashCode();
        result = (31 * result) + phone.hashCode();
        // For example expiredDate 2^32 + 5 contributes (2^32 + 5) XOR 1, which is 4 after the cast
        // to int.
        result = (31 * result) + (int) (expiredDate ^ (expiredDate >>> 32));
        return result;
    }
}
