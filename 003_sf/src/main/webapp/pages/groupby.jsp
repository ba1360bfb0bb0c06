<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Sawfish: my worklist grouped</title></head>
<body>
<h1>My worklist by <bean:write name="VIEW_KEY" ignore="true"/></h1>
<%@ include file="worklistbar.jspf" %>
<%@ include file="groups.jspf" %>
</body>
</html>
