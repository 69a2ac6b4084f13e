/*
 * Records one schooling entry as a School plus an EducationType level, on top of whatever
 * IdNamePair holds. equals demands the exact same class, defers to IdNamePair.equals, and then
 * compares both fields, with null equal only to null. hashCode folds the same two fields into the
 * parent's hash, so equal entries hash alike.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

public class Education extends IdNamePair {

    private School school;

    private EducationType educationType;//主要用于描述,就读学位,例如本科,研究生,博士生

    public Education() {

    }

    public Education(int id, String name, Locale locale) {
        super(id, name, locale);
    }

    /**
     * The inherited part comes from IdNamePair's no-arg constructor, so entries built this way
     * compare by school and level plus whatever that constructor sets.
     */
    public Education(EducationType educationType, School school) {
        this.educationType = educationType;
        this.school = school;
    }

    /**
     * Prints only the two fields declared here, not the inherited ones.
     */
    @Override
    public String toString() {
        return "Education{" +
                "school=" + this.school +
                ", educationType=" + this.educationType +
                '}';
    }

    public School getSchool() {
        return this.school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public EducationType getEducationType() {
        return this.educationType;
    }

    public void setEducationType(EducationType educationType) {
        this.educationType = educationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        Education education = (Education) o;

        if (this.school != null ? !this.school.equals(education.school) : education.school != null) {
            return false;
        }
        if (this.educationType != null ? !this.educationType.equals(education.educationType) : education.educationType != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.school != null ? this.school.hashCode() : 0);
        result = 31 * result + (this.educationType != null ? this.educationType.hashCode() : 0);
        return result;
    }
}
